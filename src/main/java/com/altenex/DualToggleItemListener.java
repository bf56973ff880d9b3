/*
 * Checkbox listener that applies the toggle state to both the full and the filtered record sets,
 * then refreshes each set if it is dirty.
 */
package com.altenex;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DualToggleItemListener
  implements ItemListener
{
  final ResultsPanel2 panel;

  DualToggleItemListener(ResultsPanel2 resultsPanel)
  {
    panel = resultsPanel;
  }
  
  @Override
  public void itemStateChanged(ItemEvent event)
  {
    // State change 1 is ItemEvent.SELECTED, so a checked box allows unflagged records.
    boolean bool = event.getStateChange() == 1 ? true : false;
    ResultsPanel2.getRecords(this.panel).setAllowUnflagged(bool);
    ResultsPanel2.getRecords(this.panel).refreshIfDirty();
    ResultsPanel2.getFilteredRecords(this.panel).setAllowUnflagged(bool);
    ResultsPanel2.getFilteredRecords(this.panel).refreshIfDirty();
  }
}

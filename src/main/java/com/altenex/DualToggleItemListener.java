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
    boolean bool = event.getStateChange() == 1 ? true : false;
    ResultsPanel2.getFirstView(this.panel).setSelected(bool);
    ResultsPanel2.getFirstView(this.panel).update();
    ResultsPanel2.getSecondView(this.panel).setSelected(bool);
    ResultsPanel2.getSecondView(this.panel).update();
  }
}

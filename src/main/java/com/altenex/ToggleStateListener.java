/*
 * Applies a toggle's state to both the full and the filtered record sets of a results panel:
 * flagged records are allowed while the item is selected, then each set refreshes if dirty.
 */
package com.altenex;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ToggleStateListener implements ItemListener
{
   final ResultsPanel2 target;
   
   ToggleStateListener(ResultsPanel2 t)
   {
      target = t;
   }
   
   @Override
   public void itemStateChanged(ItemEvent event)
   {
      ResultsPanel2.getRecords(target).setAllowFlagged(event.getStateChange() == ItemEvent.SELECTED);
      ResultsPanel2.getRecords(target).refreshIfDirty();
      ResultsPanel2.getFilteredRecords(target).setAllowFlagged(event.getStateChange() == ItemEvent.SELECTED);
      ResultsPanel2.getFilteredRecords(target).refreshIfDirty();
   }
}

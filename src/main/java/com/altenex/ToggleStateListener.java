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
      ResultsPanel2.getPrimary(target).setSelectedState(event.getStateChange() == ItemEvent.SELECTED);
      ResultsPanel2.getPrimary(target).refresh();
      ResultsPanel2.getSecondary(target).setSelectedState(event.getStateChange() == ItemEvent.SELECTED);
      ResultsPanel2.getSecondary(target).refresh();
   }
}

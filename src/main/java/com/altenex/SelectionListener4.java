/*
 * Refreshes the panel's buttons on every list selection event, including those fired while the
 * selection is still adjusting.
 */
package com.altenex;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener4 implements ListSelectionListener
{
   final SelectionPanel panel;
   
   SelectionListener4(SelectionPanel sPanel)
   {
      panel = sPanel;
   }

   @Override
   public void valueChanged(ListSelectionEvent e)
   {
      panel.updateButtons();
   }
}

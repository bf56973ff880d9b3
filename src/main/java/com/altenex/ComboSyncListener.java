/*
 * Copies the name currently chosen in the editor's price-bar field into the item table model on
 * each change event.
 */
package com.altenex;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ComboSyncListener implements ChangeListener {
   final ItemEditorPanel owner;
   ComboSyncListener(ItemEditorPanel owner1) {
      owner = owner1;
   }
   public void stateChanged(ChangeEvent e) {
      // copy the selected name into the item table model
      String name = ItemEditorPanel.getPriceBarFieldOf(owner).getSelectedName();
      // With nothing chosen, the model is left unchanged.
      if (name != null) {
         ItemTable table = ItemEditorPanel.getItemTableOf(owner);
         SeatTableModel model = table.getItemModel();
         model.setValue(0, name);
      }
   }
}

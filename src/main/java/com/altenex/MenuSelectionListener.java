/*
 * Applies a chosen menu item to one row of an ItemTable: it stores its fixed key at its fixed
 * index in the table's model, shows the item's text for that row, then refreshes the table.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

class MenuSelectionListener implements ActionListener {


    final int index;
    final String key;
    final ItemTable owner;




    @Override
    public void actionPerformed(ActionEvent e) {
	AppUtils.beforeAction();

	// The event source is cast to JMenuItem, so this listener must be registered only on menu
	// items.
	JMenuItem item = (JMenuItem)e.getSource();
	ItemTable.getModel(owner).setValue(index, key);
	owner.setItemText(index, item.getText());
	ItemTable.refresh(owner);
    }




    MenuSelectionListener(ItemTable owner, int index, String key) {
	this.owner  = owner;
	this.index  = index;
	this.key    = key; 
    }
}

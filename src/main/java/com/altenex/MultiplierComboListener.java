/*
 * Each action event has the item editor rebuild its amounts through populateAmountsOf; the event
 * itself is not read.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MultiplierComboListener implements ActionListener {

	final ItemEditorPanel owner;

	MultiplierComboListener(ItemEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ItemEditorPanel.populateAmountsOf(owner);
	}
}

/*
 * Calls the owner editor's showRakeOf each time the rake combo box fires an action.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProviderComboListener implements ActionListener {

	final ItemEditorPanel owner;

	ProviderComboListener(ItemEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ItemEditorPanel.showRakeOf(owner);
	}
}

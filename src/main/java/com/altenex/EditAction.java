package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The grouped sessions' View button: lists the group's hands. */
class EditAction implements ActionListener {

	final ItemListPanel owner;

	EditAction(ItemListPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		ItemListPanel.editSelectedOf(owner);
	}
}

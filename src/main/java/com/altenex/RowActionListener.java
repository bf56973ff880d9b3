package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Saves the mix, under another name if the user gives one. */
class RowActionListener implements ActionListener {
	final DocumentPanel owner;

	RowActionListener(DocumentPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		DocumentPanel.accessRenameDocument(owner);
	}
}

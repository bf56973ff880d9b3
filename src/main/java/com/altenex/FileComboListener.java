/*
 * A combo box action that asks the owning DocumentPanel, through its static accessor, to bring its
 * view in line with the new choice.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Another mix chosen: it shows. */
class FileComboListener implements ActionListener {
	final DocumentPanel owner;

	FileComboListener(DocumentPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		DocumentPanel.accessUpdateSelection(owner);
	}
}

/*
 * Forwards the click to the document panel's delete confirmation, which decides whether the mix is
 * deleted.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Deletes the mix, once the user confirms. */
class RemoveActionListener implements ActionListener {
	final DocumentPanel owner;

	RemoveActionListener(DocumentPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		DocumentPanel.accessConfirmDelete(owner);
	}
}

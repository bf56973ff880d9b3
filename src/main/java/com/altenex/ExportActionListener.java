/*
 * Wires a button or menu item to the owning panel's exportFile; the event itself is not read.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Exports the mix to a file. */
class ExportActionListener implements ActionListener {
	final DocumentPanel owner;

	ExportActionListener(DocumentPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.exportFile();
	}
}

/*
 * Forwards the click to the document panel, which removes the row of the mix that is selected.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Removes the mix's row chosen. */
class RowDeleteListener implements ActionListener {
	final DocumentPanel owner;

	RowDeleteListener(DocumentPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		DocumentPanel.accessRemoveRow(owner);
	}
}

/*
 * When the action fires, passes the file tree panel's current document to the panel's save-as
 * step.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveAsActionListener implements ActionListener {

	final FileTreePanel owner;

	SaveAsActionListener(FileTreePanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.saveDocumentAs(FileTreePanel.currentDocumentOf(owner));
	}
}

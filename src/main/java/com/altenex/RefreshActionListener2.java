/*
 * Forwards each action event to DocumentPanel.accessAddRow for the panel given at construction.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener2 implements ActionListener {
	RefreshActionListener2(DocumentPanel owner) {
		this.owner = owner;
	}
	public void actionPerformed(ActionEvent actionEvent) {
		DocumentPanel.accessAddRow( owner);
	}
	final DocumentPanel owner;
}

/*
 * When its action fires, saves the item editor's changes by calling the panel's own save method.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RunActionListener2 implements ActionListener {

	final ItemEditorPanel owner;

	RunActionListener2(ItemEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.saveChanges();
	}
}

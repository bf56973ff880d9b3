/*
 * Each action event goes to the static FileTreePanel.invokeDelete, with the owning panel as its
 * argument.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteActionListener2 implements ActionListener {

	final FileTreePanel owner;

	DeleteActionListener2(FileTreePanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		FileTreePanel.invokeDelete(owner);
	}
}

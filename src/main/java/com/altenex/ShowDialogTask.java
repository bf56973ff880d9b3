/*
 * Runnable that shows an information box over the given parent, titled with the main frame's
 * title; the call returns only after the user closes the box.
 */
package com.altenex;

import java.awt.Component;

import javax.swing.JOptionPane;

class ShowDialogTask implements Runnable {
	final MainFrame owner;
	final Component parent;
	final String message;

	ShowDialogTask(MainFrame owner, Component parent, String message) {
		this.owner = owner;
		this.parent = parent;
		this.message = message;
	}

	public void run() {
		JOptionPane.showMessageDialog(parent, message, owner.getTitle(), JOptionPane.INFORMATION_MESSAGE);
	}
}

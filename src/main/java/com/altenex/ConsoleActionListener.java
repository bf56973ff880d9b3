/*
 * Each action event it receives makes the owning ConsolePanel submit its current input through
 * submitInput.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConsoleActionListener implements ActionListener {
	final ConsolePanel owner;

	ConsoleActionListener(ConsolePanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.submitInput();
	}
}

/*
 * A menu action that ends the whole Java process at once, with exit status zero.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitMenuListener implements ActionListener {
	final MenuBar owner;

	ExitMenuListener(MenuBar owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		System.exit(0);
	}
}

/*
 * Forwards each menu action to the MenuBar's controller, whose closeWindow call does the closing.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseMenuListener implements ActionListener {
	final MenuBar owner;

	CloseMenuListener(MenuBar owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		MenuBar.controllerOf(owner).closeWindow();
	}
}

/*
 * Handles a menu click by asking the menu bar's controller to refresh.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshAction implements ActionListener {
	final MenuBar owner;

	RefreshAction(MenuBar menuBar) {
		this.owner = menuBar;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		MenuBar.controllerOf(owner).refresh();
	}
}

package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshAction implements ActionListener {
	final MainMenuBar owner;

	RefreshAction(MainMenuBar menuBar) {
		this.owner = menuBar;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		MainMenuBar.controllerOf(owner).refresh();
	}
}

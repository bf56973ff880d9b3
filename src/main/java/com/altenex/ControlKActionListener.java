/*
 * Calls clear on the menu bar's owner, reached through the stored MenuBar, each time the bound
 * action fires.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ControlKActionListener implements ActionListener {
	final MenuBar target;

	ControlKActionListener(MenuBar menuBar) {
		this.target = menuBar;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		this.target.owner.clear();
	}
}

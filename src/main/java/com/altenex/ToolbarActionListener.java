/*
 * On any action, refreshes the target held by the owning MenuBar.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarActionListener implements ActionListener {
	final MenuBar owner;

	ToolbarActionListener(MenuBar menuBar) {
		owner = menuBar;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		owner.target.refresh();
	}
}

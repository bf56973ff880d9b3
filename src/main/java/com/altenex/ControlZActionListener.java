/*
 * Calls undo on the menu bar's owner each time the bound action fires, without inspecting the
 * event.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ControlZActionListener implements ActionListener {
	final MenuBar target;

	ControlZActionListener(MenuBar menuBar) {
		this.target = menuBar;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		this.target.owner.undo();
	}
}

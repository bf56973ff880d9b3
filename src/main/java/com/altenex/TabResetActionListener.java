/*
 * Resets the singleton AppController each time the bound action fires, regardless of which event
 * triggered it.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TabResetActionListener implements ActionListener {
	final MainMenuBar target;

	TabResetActionListener(MainMenuBar menuBar) {
		this.target = menuBar;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		AppController.getInstance().reset();
	}
}

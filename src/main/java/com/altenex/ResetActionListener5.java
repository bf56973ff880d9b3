/*
 * On any action event, gets an object for the panel from ActionsPanel.resolve and calls
 * showMessage on it.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetActionListener5 implements ActionListener {
	ResetActionListener5(ActionsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		ActionsPanel.resolve(panel).showMessage();
	}

	final ActionsPanel panel;
}

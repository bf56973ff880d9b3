/*
 * Restores the ControlPanel defaults through a static call, then marks the owning panel as
 * unmodified.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetButtonListener implements ActionListener {
	final ControlPanel owner;

	ResetButtonListener(ControlPanel panel) {
		owner = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		ControlPanel.resetDefaults();
		owner.setModified(false);
	}
}

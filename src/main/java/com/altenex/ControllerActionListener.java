/*
 * Adapts Swing action events to the controller by calling its performAction method on every event,
 * ignoring the event's details.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ControllerActionListener implements ActionListener {
	final Controller controller;

	ControllerActionListener(Controller controller) {
		this.controller = controller;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		controller.performAction();
	}
}

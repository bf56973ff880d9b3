/*
 * Passes each action event to its Controller's saveChanges.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener implements ActionListener {
	final Controller controller;
	
	SaveActionListener (Controller controller) {
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent e) {
		controller.saveChanges();
		
	}
}

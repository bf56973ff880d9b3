/*
 * Forwards each action event to PresetManager.runDelete for the manager given at construction.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteActionListener implements ActionListener {
	final PresetManager owner;
	DeleteActionListener(PresetManager owner) {
		this.owner = owner;
	}
	public void actionPerformed(ActionEvent actionEvent) {
		PresetManager.runDelete(this.owner);
	}
}

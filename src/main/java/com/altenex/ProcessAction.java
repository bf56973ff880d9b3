/*
 * Sends a button click to PresetManager.runOpen for the preset manager it was built with.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProcessAction implements ActionListener {
	final PresetManager owner;

	ProcessAction(PresetManager presetManager) {
		this.owner = presetManager;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		PresetManager.runOpen(owner);
	}
}

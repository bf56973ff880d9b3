/*
 * Passes the action on to PresetManager's static runExport for the owner; the event's details are
 * not read.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The preset manager's Export button. */
class ExportListener implements ActionListener {
	final PresetManager owner;

	ExportListener(PresetManager owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		PresetManager.runExport(owner);
	}
}

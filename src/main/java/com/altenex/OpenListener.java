/*
 * A click hands straight to PresetManager.runImport for the owning manager; the event itself is
 * ignored.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The preset manager's Import button. */
class OpenListener implements ActionListener {
	final PresetManager owner;

	OpenListener(PresetManager owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		PresetManager.runImport(owner);
	}
}

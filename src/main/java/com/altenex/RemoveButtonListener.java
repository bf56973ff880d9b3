/*
 * A click asks the main frame to reload its set-up; this listener keeps no state of its own.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens the new game's set-up. */
class RemoveButtonListener implements ActionListener {
	final MainFrame owner;

	RemoveButtonListener(MainFrame owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.reloadSetup();
	}
}

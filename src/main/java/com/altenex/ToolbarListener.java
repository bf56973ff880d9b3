/*
 * Hands each click straight to the owning PokerSimPanel's showMessage; the listener keeps no state
 * of its own.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The showdown calculator's help button. */
class ToolbarListener implements ActionListener {

	final PokerSimPanel owner;

	ToolbarListener(PokerSimPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.showMessage();
	}
}

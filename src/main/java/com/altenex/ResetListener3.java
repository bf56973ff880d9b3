/*
 * A click starts a new run of iterations in the showdown calculator panel; the listener holds only
 * its owner.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The showdown calculator's Simulate button. */
class ResetListener3 implements ActionListener {

	final PokerSimPanel owner;

	ResetListener3(PokerSimPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		PokerSimPanel.invokeStartIterationRun(owner);
	}
}

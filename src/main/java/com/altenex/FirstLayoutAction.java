package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The by-hand button of the results graph: a point per hand. */
class FirstLayoutAction implements ActionListener {

	final ResultsPanel2 owner;

	FirstLayoutAction(ResultsPanel2 owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		// Mode 0 is the by-hand layout, one point per hand.
		owner.setLayoutMode(0);
	}
}

package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The chips button of the results' units: a tournament's chips. */
class ThirdModeAction implements ActionListener {

	final ResultsPanel2 owner;

	ThirdModeAction(ResultsPanel2 owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.setMode(3);
	}
}

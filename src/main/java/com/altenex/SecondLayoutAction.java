package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The by-session button of the results graph: each session the same width. */
class SecondLayoutAction implements ActionListener {

	final ResultsPanel2 owner;

	SecondLayoutAction(ResultsPanel2 owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.setLayoutMode(1);
	}
}

package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The showdown calculator's Stop button: ends the run. */
class StopListener2 implements ActionListener {

	final PokerSimPanel owner;

	StopListener2(PokerSimPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		PokerSimPanel.getSimulation(owner).stop();
	}
}

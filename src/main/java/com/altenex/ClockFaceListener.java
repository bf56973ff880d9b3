package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Four times a second the clock's face shows the time left. */
class ClockFaceListener implements ActionListener {
	final TournamentClock owner;

	ClockFaceListener(TournamentClock owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.updateClock();
	}
}

package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Pauses the clock, or lets it run on. */
class PauseListener implements ActionListener {
	final TournamentClock owner;

	PauseListener(TournamentClock owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TournamentClock.togglePause(owner);
	}
}

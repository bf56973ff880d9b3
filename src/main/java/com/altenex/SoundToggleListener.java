/*
 * Each action event flips the clock's sound setting through TournamentClock.toggleSound, so two
 * clicks bring the setting back to where it began.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The clock's sounds on or off. */
class SoundToggleListener implements ActionListener {
	final TournamentClock owner;

	SoundToggleListener(TournamentClock owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TournamentClock.toggleSound(owner);
	}
}

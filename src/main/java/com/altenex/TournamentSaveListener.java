/*
 * Menu action that has the owner's editor run its save-file choice; the listener keeps no state.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Saves the tournament to a file. */
class TournamentSaveListener implements ActionListener {
	final ActionHost owner;

	TournamentSaveListener(ActionHost owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ActionHost.getEditor(owner).chooseFileSave();
	}
}

/*
 * Menu action that has the owner's editor run its open-file choice; the listener keeps no state of
 * its own.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens a tournament file. */
class TournamentOpenListener implements ActionListener {
	final ActionHost owner;

	TournamentOpenListener(ActionHost owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ActionHost.getEditor(owner).chooseFileOpen();
	}
}

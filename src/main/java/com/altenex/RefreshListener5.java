/*
 * When the TournamentClock dialog's action fires, its owner's state is reset and then its view is
 * refreshed.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener5 implements ActionListener {

	final TournamentClock dialog;

	RefreshListener5(TournamentClock aboutdialog) {
		dialog = aboutdialog;
    }

	public void actionPerformed(ActionEvent actionevent) {
		dialog.owner.resetState();
		dialog.owner.refreshView();
	}
}

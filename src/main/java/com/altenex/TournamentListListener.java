package com.altenex;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** A tournament chosen in the list: the editor shows it. */
class TournamentListListener implements ListSelectionListener {
	final ActionHost owner;

	TournamentListListener(ActionHost owner) {
		this.owner = owner;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		if (!e.getValueIsAdjusting()) {
			owner.showSelected();
		}
	}
}

package com.altenex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A double click on a starting hand lists the hands the player was dealt it. */
class PanelMouseListener extends MouseAdapter {

	final HandStatsPanel owner;

	PanelMouseListener(HandStatsPanel owner) {
		this.owner = owner;
	}

	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2 && owner.table.getSelectedRow() >= 0) {
			HandStatsPanel.refreshSelection(owner);
		}
	}
}

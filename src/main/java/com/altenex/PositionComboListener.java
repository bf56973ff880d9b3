/*
 * Answers any action event by switching the owning StrategyEditorPanel into editing, whatever the
 * event says.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The game chosen: the tournament is changed. */
class PositionComboListener implements ActionListener {
	final StrategyEditorPanel owner;

	PositionComboListener(StrategyEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only ever sets true; nothing here turns editing back off.
		owner.setEditing(true);
	}
}

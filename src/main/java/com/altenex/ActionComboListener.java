/*
 * Passes each action event to the owning StrategyEditorPanel, which first refreshes its cost
 * display and is then set to editing mode.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Another payout structure chosen: its payouts show. */
class ActionComboListener implements ActionListener {
	final StrategyEditorPanel owner;

	ActionComboListener(StrategyEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		StrategyEditorPanel.accessRefreshCost(owner);
		owner.setEditing(true);
	}
}

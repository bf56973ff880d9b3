/*
 * On every spinner change it first calls the panel's accessRefreshCost to recompute the cost
 * figures, then sets the panel's editing flag to true.
 */
package com.altenex;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Added money changed: the pool and payouts follow. */
class CostSpinnerListener implements ChangeListener {
	final StrategyEditorPanel owner;

	CostSpinnerListener(StrategyEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		StrategyEditorPanel.accessRefreshCost(owner);
		owner.setEditing(true);
	}
}

package com.altenex;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** The entrants spinner: the slider, the field and the payouts follow. */
class MinRaiseListener implements ChangeListener {
	final StrategyEditorPanel owner;

	MinRaiseListener(StrategyEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		StrategyEditorPanel.accessUpdateStack(owner, StrategyEditorPanel.accessMinRaiseModel(owner).getNumber().intValue());
		owner.setEditing(true);
	}
}

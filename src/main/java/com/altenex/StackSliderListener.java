package com.altenex;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** The entrants slider: the spinner, the field and the payouts follow. */
class StackSliderListener implements ChangeListener {
	final StrategyEditorPanel owner;

	StackSliderListener(StrategyEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		StrategyEditorPanel.accessUpdateStack(owner, owner.stackSlider.getValue());
		owner.setEditing(true);
	}
}

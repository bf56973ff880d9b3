package com.altenex;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** The entrants field: the slider, the spinner and the payouts follow. */
class SizingSliderListener implements ChangeListener {
	final StrategyEditorPanel owner;

	SizingSliderListener(StrategyEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		StrategyEditorPanel.accessUpdateStack(owner, owner.sizingSlider.getIntValue());
		owner.setEditing(true);
	}
}

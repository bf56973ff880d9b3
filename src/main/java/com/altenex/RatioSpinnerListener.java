package com.altenex;

import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** The ratio changed: the step is at least a tenth of it. */
class RatioSpinnerListener implements ChangeListener {
	final SettingsPanel2 owner;

	RatioSpinnerListener(SettingsPanel2 owner) {
		this.owner = owner;
	}

	public void stateChanged(ChangeEvent e) {
		Double least = new Double(owner.getRatioModel().getNumber().doubleValue() / 10D);
		SpinnerNumberModel step = owner.getStepModel();
		step.setMinimum(least);
		if (step.getNumber().doubleValue() < least.doubleValue()) {
			step.setValue(least);
		}
	}
}

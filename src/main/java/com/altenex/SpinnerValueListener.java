package com.altenex;

import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** The seat set-up's percentage of the best hands: kept by the seat's panel as it changes. */
class SpinnerValueListener implements ChangeListener {

	final SeatOptionPanel owner;
	final SpinnerNumberModel model;

	SpinnerValueListener(SeatOptionPanel owner, SpinnerNumberModel model) {
		this.owner = owner;
		this.model = model;
	}

	public void stateChanged(ChangeEvent e) {
		owner.spinnerValue = model.getNumber().intValue();
	}
}

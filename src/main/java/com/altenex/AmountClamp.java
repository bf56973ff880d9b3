/*
 * Keeps two number models ordered: on any change event, an upper value below the lower value is
 * raised to match it.
 */
package com.altenex;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class AmountClamp implements ChangeListener {

	final BetControls controls;

	AmountClamp(final BetControls betControlsPanel) {
		this.controls = betControlsPanel;
	}

	@Override
	public void stateChanged(ChangeEvent event) {
		// Compared as doubles, so upper 2 and lower 5 becomes upper 5, while equal values are left
		// alone.
		if (controls.getUpperModel().getNumber().doubleValue() <
				controls.getLowerModel().getNumber().doubleValue()) {
			controls.getUpperModel().setValue(
					controls.getLowerModel().getNumber());
		}
	}
}

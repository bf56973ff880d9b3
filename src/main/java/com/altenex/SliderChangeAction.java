/*
 * Converts the slider's integer position to an amount with the panel's fromSliderValue, then
 * writes that amount to the field.
 */
package com.altenex;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Moving the bet slider writes its amount in the field. */
class SliderChangeAction implements ChangeListener {

	private final BetSliderPanel owner;

	SliderChangeAction(BetSliderPanel owner) {
		this.owner = owner;
	}

	public void stateChanged(ChangeEvent e) {
		double amount = BetSliderPanel.fromSliderValueOf(owner, BetSliderPanel.sliderOf(owner).getValue());
		// Skipping an equal amount leaves the field untouched when it already holds what the
		// slider now gives.
		if (BetSliderPanel.readAmountOf(owner) != amount) {
			BetSliderPanel.applyAmountTo(owner, amount);
		}
	}
}

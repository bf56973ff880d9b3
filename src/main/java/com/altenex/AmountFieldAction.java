package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Enter in the bet amount's field moves the slider to the amount typed. */
class AmountFieldAction implements ActionListener {

	private final BetSliderPanel owner;

	AmountFieldAction(BetSliderPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		BetSliderPanel.applyAmountTo(owner, BetSliderPanel.readAmountOf(owner));
	}
}

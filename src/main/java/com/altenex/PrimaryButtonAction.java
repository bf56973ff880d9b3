package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The bet panel's OK: bets the amount, if it can be bet. */
class PrimaryButtonAction implements ActionListener {

	private final BetSliderPanel owner;

	PrimaryButtonAction(BetSliderPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.submit(true);
	}
}

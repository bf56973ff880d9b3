package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The bet panel's Cancel: no bet; the user chooses again. */
class SecondaryButtonAction implements ActionListener {

	private final BetSliderPanel owner;

	SecondaryButtonAction(BetSliderPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.submit(false);
	}
}

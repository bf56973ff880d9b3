package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Random, fixed or no source of hands: the options of that one show. */
class VariantChangeListener implements ActionListener {
	final StatusController owner;

	VariantChangeListener(StatusController owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		int variant = StatusController.variantBoxOf(owner).getSelectedIndex();
		StatusController.optionGroupOf(owner).showCard(StatusController.cardOf(variant));
	}
}

package com.altenex;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** The seat set-up's "hole cards" choice: chosen, the seat's cards are set and their places open. */
class CardSlotToggleListener implements ChangeListener {

	final SeatOptionPanel owner;

	CardSlotToggleListener(SeatOptionPanel owner) {
		this.owner = owner;
	}

	public void stateChanged(ChangeEvent e) {
		if (owner.fixedRadio.isSelected())
			owner.selectedMode = 0;
		owner.leftCard.setEnabled(owner.fixedRadio.isSelected());
		owner.rightCard.setEnabled(owner.fixedRadio.isSelected());
	}
}

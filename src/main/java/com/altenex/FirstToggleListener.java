/*
 * Selects the owner's active button, clears the other, then switches the selector to the card that
 * cardOf(54) returns.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstToggleListener implements ActionListener {
	final MainFrame owner;

	FirstToggleListener(MainFrame owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		MainFrame.getActiveButton(owner).setSelected(true);
		MainFrame.getOtherButton(owner).setSelected(false);
		MainFrame.getSelector(owner).showCard(MainFrame.cardOf(54));
	}
}

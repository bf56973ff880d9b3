/*
 * Handles the second toggle's action: it selects the other button, deselects the active one, and
 * shows the selector card that MainFrame.cardOf(55) gives.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondToggleListener implements ActionListener {
	final MainFrame owner;

	SecondToggleListener(MainFrame owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		MainFrame.getOtherButton(owner).setSelected(true);
		MainFrame.getActiveButton(owner).setSelected(false);
		MainFrame.getSelector(owner).showCard(MainFrame.cardOf(55));
	}
}

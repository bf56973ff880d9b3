/*
 * Does on a mouse press what the second toggle's action does: it selects the other button,
 * deselects the active one, and shows the selector card for cardOf(55).
 */
package com.altenex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SecondToggleMouseListener extends MouseAdapter {
	final MainFrame owner;

	SecondToggleMouseListener(MainFrame owner) {
		this.owner = owner;
	}

	public void mousePressed(MouseEvent e) {
		MainFrame.getOtherButton(owner).setSelected(true);
		MainFrame.getActiveButton(owner).setSelected(false);
		MainFrame.getSelector(owner).showCard(MainFrame.cardOf(55));
	}
}

/*
 * Acts on a press rather than a full click: it ticks the clear box, unticks the mark box, and
 * shows the card from cardOf(46).
 */
package com.altenex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FourthToggleMouseListener extends MouseAdapter {
	final MainFrame owner;

	FourthToggleMouseListener(MainFrame owner) {
		this.owner = owner;
	}

	public void mousePressed(MouseEvent e) {
		MainFrame.getClearBox(owner).setSelected(true);
		MainFrame.getMarkBox(owner).setSelected(false);
		MainFrame.getFilteredList(owner).showCard(MainFrame.cardOf(46));
	}
}

/*
 * On any item state change, whether selected or deselected, calls
 * PokerSimPanel.invokeUpdateModeHands for the stored panel.
 */
package com.altenex;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemChangeListener2 implements ItemListener {
	final PokerSimPanel target;

	ItemChangeListener2(PokerSimPanel panel) {
		this.target = panel;
	}

	@Override
	public void itemStateChanged(ItemEvent event) {
		PokerSimPanel.invokeUpdateModeHands(this.target);
	}
}

/*
 * On each action it reads the panel's selected SizePreset and hands its low and high bounds to the
 * preview panel through setRange.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** New stakes chosen: the buy-ins follow. */
class ComboListener implements ActionListener {
	final OptionsPanel2 owner;

	ComboListener(OptionsPanel2 owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		SizePreset size = owner.getSelectedSize();
		OptionsPanel2.previewPanelOf(owner).setRange(size.low, size.high);
	}
}

/*
 * Forwards the click to the point list panel's removal of the chosen buy-in; it holds only its
 * owner.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Removes the buy-in chosen. */
class RemovePointListener implements ActionListener {
	final PointListPanel owner;

	RemovePointListener(PointListPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		PointListPanel.removePointOf(owner);
	}
}

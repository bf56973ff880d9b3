/*
 * Hands each click to PointListPanel's static addPointOf, with the panel it was built for.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Adds a buy-in. */
class AddPointListener implements ActionListener {
	final PointListPanel owner;

	AddPointListener(PointListPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		PointListPanel.addPointOf(owner);
	}
}

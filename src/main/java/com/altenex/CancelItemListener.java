/*
 * Hides its ContextMenu2 on any action this listener is registered for.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelItemListener implements ActionListener {
	final ContextMenu2 owner;

	CancelItemListener(ContextMenu2 owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.setVisible(false);
	}
}

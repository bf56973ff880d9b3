/*
 * Forwards an action to the owning ContextMenu's handler, opening that menu's title with the flag
 * set to true.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DelegatingListener implements ActionListener {
	final ContextMenu owner;

	DelegatingListener(ContextMenu owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ContextMenu.getMenuHandler(owner).open(ContextMenu.getTitle(owner), true);
	}
}

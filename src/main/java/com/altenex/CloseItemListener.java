/*
 * Reads the owning menu's command handler and item, then calls selectPlayer with open set to
 * false, which sends the admin command "close" followed by the item's id.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Closes the table (the admin's menu). */
class CloseItemListener implements ActionListener {
	final ContextMenu2 owner;

	CloseItemListener(ContextMenu2 owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		ContextMenu2.getCommandHandler(owner).selectPlayer(ContextMenu2.getPlayer(owner), false);
	}
}

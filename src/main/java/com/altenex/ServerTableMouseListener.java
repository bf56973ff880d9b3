/*
 * Hands the list's current item to the application context on a double click, and does nothing
 * while no item is current.
 */
package com.altenex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A double click opens the table. */
class ServerTableMouseListener extends MouseAdapter {
	final ServerList owner;

	ServerTableMouseListener(ServerList owner) {
		this.owner = owner;
	}

	public void mouseClicked(MouseEvent e) {
		// Only a count of exactly two acts, so a third quick click, counted as three, is ignored.
		if (e.getClickCount() == 2 && owner.getCurrentItem() != null) {
			ServerList.getAppContext(owner).handleItem(owner.getCurrentItem());
		}
	}
}

/*
 * Passes the server list's current item to the owner frame's handleItem when the button fires.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens the table chosen. */
class AddButtonListener implements ActionListener {
	final MainFrame owner;

	AddButtonListener(MainFrame owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.handleItem(MainFrame.serverListOf(owner).getCurrentItem());
	}
}

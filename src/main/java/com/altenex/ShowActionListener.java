/*
 * Sets the ContactTab's keyword field to the empty string whenever the action fires, reaching the
 * field through the tab's static accessor.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Clears the search. */
class ShowActionListener implements ActionListener {
	final ContactTab owner;

	ShowActionListener(ContactTab owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		ContactTab.keywordFieldOf(owner).setText("");
	}
}

/*
 * Releasing Enter in the keyword field clicks the contact tab's search button, so the search runs
 * the same path as a mouse click.
 */
package com.altenex;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeywordFieldKeyListener extends KeyAdapter {
	final ContactTab owner;

	KeywordFieldKeyListener(ContactTab owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			ContactTab.searchButtonOf(owner).doClick();
		}
	}
}

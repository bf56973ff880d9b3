/*
 * Hands every key release in the console to its key navigation handler, with the event unchanged.
 */
package com.altenex;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseForwarder extends KeyAdapter {
	final ConsolePanel owner;

	KeyReleaseForwarder(ConsolePanel owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent e) {
		owner.handleKeyNavigation(e);
	}
}

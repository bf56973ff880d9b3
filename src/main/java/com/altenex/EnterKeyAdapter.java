/*
 * Turns an Enter key press into a programmatic click on the button held by the owning
 * ButtonOwner2.
 */
package com.altenex;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyAdapter extends KeyAdapter {
	final ButtonOwner2 owner;

	EnterKeyAdapter(ButtonOwner2 buttonOwner) {
		owner = buttonOwner;
	}

	@Override
	public void keyPressed(KeyEvent evt) {
		if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
			ButtonOwner2.getButton(owner).doClick();
		}
	}
}

/*
 * Keys typed in the item editor's field: Enter saves the item through saveItemOf, and any other
 * typed character puts the editor into edit mode.
 */
package com.altenex;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class NameFieldKeyListener implements KeyListener {

	final ItemEditorPanel owner;

	NameFieldKeyListener(ItemEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public void keyTyped(KeyEvent e) {
		if (e.getKeyChar() == '\n') {
			ItemEditorPanel.saveItemOf(owner);
		} else {
			ItemEditorPanel.setEditModeOf(owner, true);
		}
	}

	@Override
	public void keyPressed(KeyEvent e) {
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}
}

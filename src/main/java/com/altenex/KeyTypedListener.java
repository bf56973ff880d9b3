/*
 * Puts the editor panel into edit mode when a key is typed; presses and releases do nothing.
 */
package com.altenex;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class KeyTypedListener implements KeyListener {

	final ItemEditorPanel owner;

	KeyTypedListener(ItemEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public void keyTyped(KeyEvent e) {
		// Only key-typed events fire for characters, so arrows or Shift on their own do not start
		// edit mode.
		ItemEditorPanel.setEditModeOf(owner, true);
	}

	@Override
	public void keyPressed(KeyEvent e) {
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}
}

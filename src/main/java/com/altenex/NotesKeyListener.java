package com.altenex;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Typing in the notes changes the tournament. */
class NotesKeyListener extends KeyAdapter {
	final StrategyEditorPanel owner;

	NotesKeyListener(StrategyEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public void keyTyped(KeyEvent e) {
		owner.setEditing(true);
	}
}

package com.altenex;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Typing in the name changes the tournament. */
class NameKeyListener extends KeyAdapter {
	final StrategyEditorPanel owner;

	NameKeyListener(StrategyEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public void keyTyped(KeyEvent e) {
		owner.setEditing(true);
	}
}

package com.altenex;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Asks to save the tournament's changes when the editor's window closes. */
class WindowCloseListener extends WindowAdapter {
	final StrategyEditorPanel owner;

	WindowCloseListener(StrategyEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		owner.applyChanges();
	}
}

/*
 * Forwards the click to the level editor panel, which removes the chosen blind level; no state is
 * kept here.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Removes the blind level chosen. */
class RemoveLevelListener implements ActionListener {
	final LevelEditorPanel owner;

	RemoveLevelListener(LevelEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		LevelEditorPanel.removeLevelOf(owner);
	}
}

package com.altenex;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/** Shows the preset chosen in the preset manager's tree, the last one's edits committed. */
class SelectionListener2 implements TreeSelectionListener {
	final PresetManager owner;

	SelectionListener2(PresetManager owner) {
		this.owner = owner;
	}

	public void valueChanged(TreeSelectionEvent e) {
		if (!owner.suppressEvents) {
			PresetManager.runRestore(owner);
		}
	}
}

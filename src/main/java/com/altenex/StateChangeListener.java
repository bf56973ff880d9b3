/*
 * Any change to the level length only marks the strategy editor as being edited; the listener
 * never reads the new value.
 */
package com.altenex;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** The level length changed. */
class StateChangeListener implements ChangeListener {
	final StrategyEditorPanel owner;

	StateChangeListener(StrategyEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		owner.setEditing(true);
	}
}

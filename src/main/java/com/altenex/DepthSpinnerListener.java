/*
 * A change to the starting-level spinner only sets the editor's editing flag; unlike the cost
 * spinner, it triggers no recomputation.
 */
package com.altenex;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** The starting level changed. */
class DepthSpinnerListener implements ChangeListener {
	final StrategyEditorPanel owner;

	DepthSpinnerListener(StrategyEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		owner.setEditing(true);
	}
}

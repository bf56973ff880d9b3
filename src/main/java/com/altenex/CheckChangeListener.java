/*
 * On any change event, marks the strategy editor panel as being edited, whatever the change was.
 */
package com.altenex;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class CheckChangeListener implements ChangeListener {
	final StrategyEditorPanel target;

	CheckChangeListener(StrategyEditorPanel target) {
		this.target = target;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		target.setEditing(true);
	}
}

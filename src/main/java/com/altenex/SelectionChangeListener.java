/*
 * On every list selection change, puts the strategy editor into editing mode and then has it
 * refresh its cost.
 */
package com.altenex;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionChangeListener implements ListSelectionListener {
	final StrategyEditorPanel owner;
	SelectionChangeListener(StrategyEditorPanel owner) {
		this.owner = owner;
	}
	public void valueChanged(ListSelectionEvent listSelectionEvent) {
		this.owner.setEditing(true);
		StrategyEditorPanel.accessRefreshCost( this.owner);
	}
}

/*
 * Passes every change event from the seat table to the editor panel's seat-changed handling,
 * whatever the event's source.
 */
package com.altenex;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ItemTableSelectionListener implements ChangeListener {

	final ItemEditorPanel owner;

	ItemTableSelectionListener(ItemEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		ItemEditorPanel.seatChangedOf(owner);
	}
}

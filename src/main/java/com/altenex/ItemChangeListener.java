/*
 * On each item state change, reads the panel's selection through ActionPanel.selectionOf and
 * passes it back to applySelection.
 */
package com.altenex;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemChangeListener implements ItemListener {
	ItemChangeListener(ActionPanel panel) {
		this.panel = panel;
	}

	@Override
	public void itemStateChanged(ItemEvent evt) {
		ActionPanel.applySelection(panel, ActionPanel.selectionOf(panel));
	}

	final ActionPanel panel;
}

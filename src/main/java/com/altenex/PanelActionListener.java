/*
 * On every action event, saves the panel's item through ItemEditorPanel.saveItemOf.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelActionListener implements ActionListener {
	PanelActionListener(ItemEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		ItemEditorPanel.saveItemOf(panel);
	}

	final ItemEditorPanel panel;
}

/*
 * Writes the clicked menu item's text into one fixed row of the panel's document entries, then
 * fires an update for that row only.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

class MenuRowListener implements ActionListener {
	MenuRowListener(DocumentPanel owner, int row) {
		this.owner = owner;
		this.row = row;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// The event source must be a JMenuItem; any other source throws ClassCastException.
		JMenuItem item =(JMenuItem)evt.getSource();
		owner.document.getEntries().setText(row, item.getText());
		owner.document.fireTableRowsUpdated(row, row);
	}

	final int row;
	final DocumentPanel owner;
}

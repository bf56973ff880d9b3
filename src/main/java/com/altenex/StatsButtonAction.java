/*
 * Turns a click on the stats button into a file import on its document panel.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StatsButtonAction implements ActionListener {
	final DocumentPanel owner;

	StatsButtonAction(DocumentPanel documentPanel) {
		this.owner = documentPanel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.importFile();
	}
}

package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Redraws the settings panel's graph when the program refreshes its views. */
class RefreshListener2 implements ActionListener {
	final OddsSettingsPanel owner;

	RefreshListener2(OddsSettingsPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		OddsSettingsPanel.getView(owner).repaint();
	}
}

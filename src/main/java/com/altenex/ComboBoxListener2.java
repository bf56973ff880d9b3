package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Another game chosen: the players and table size keep within its limits. */
class ComboBoxListener2 implements ActionListener {
	final SettingsPanel2 owner;

	ComboBoxListener2(SettingsPanel2 owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.updateLimits();
	}
}

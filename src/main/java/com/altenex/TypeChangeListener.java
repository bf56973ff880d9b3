package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Ring game or tournament chosen: the fixed games listed are those of that kind (as SettingsPanel2 is built). */
class TypeChangeListener implements ActionListener {
	final StatusController owner;

	TypeChangeListener(StatusController owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		StatusController.fixedOptionOf(owner).setBatchMode(StatusController.typeBoxOf(owner).getSelectedIndex() == 0);
	}
}

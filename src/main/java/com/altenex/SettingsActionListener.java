/*
 * On any action event, removes a row from the model that Dialog2.modelOf returns for the dialog.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsActionListener implements ActionListener {
	SettingsActionListener(Dialog2 d) {
		this.dialog = d;
	}

	@Override
	public void actionPerformed(ActionEvent e1) {
		Dialog2.modelOf(dialog).removeRow();
	}

	final Dialog2 dialog;
}

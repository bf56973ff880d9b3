/*
 * Sets AppUtils.dialogResult to 3 and then disposes the Controller, so the result is recorded
 * before the dialog closes.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisposeListener implements ActionListener {
	final Controller dialog;

	DisposeListener(Controller dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		AppUtils.dialogResult = 3;
		dialog.dispose();
	}
}

/*
 * Turns off the dialog's editing state, then pushes the dialog's current value into its model.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TableWindowListener implements ActionListener {
	final Dialog owner;

	TableWindowListener(Dialog dialog) {
		owner = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		owner.setEditing(false);
		owner.model.update(owner.getValue());
	}
}

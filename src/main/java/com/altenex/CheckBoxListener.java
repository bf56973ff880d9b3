/*
 * Shows or hides the dialog's content on each check box click, so the content's visibility matches
 * the box's selected state.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CheckBoxListener implements ActionListener {
	CheckBoxListener(AboutDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		dialog.content.setVisible(dialog.checkBox.isSelected());
	}

	final AboutDialog dialog;
}

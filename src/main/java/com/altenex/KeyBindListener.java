/*
 * On any action, stores the owning dialog's key code as the hot key, then shows that key's
 * readable name in the dialog's key field.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

class KeyBindListener implements ActionListener {
	final KeyBindDialog owner;

	KeyBindListener(KeyBindDialog keyBindDialog) {
		owner = keyBindDialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		AppUtils.setHotKey(KeyBindDialog.getKeyCode(owner));
		KeyBindDialog.getKeyField(owner).setText(KeyEvent.getKeyText(AppUtils.getHotKey()));
	}
}

/*
 * Handles an action on a ConfirmPanel. When the panel reports unsaved changes, it asks the user
 * whether to save and saves only on a yes answer. In every case it ends by refreshing the
 * application controller.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class ConfirmActionListener implements ActionListener {
	final ConfirmPanel target;

	@Override
	public void actionPerformed(ActionEvent event) {
		if (this.target.isModified()) {
			// Option type 0 is a yes/no dialog, and a return value of 0 means the user chose yes.
			int choice = JOptionPane.showConfirmDialog(this.target.frame, strings[1],
					strings[0], 0);
			if (choice == 0) {
				ConfirmPanel.saveChanges(this.target);
			}
			// The modified flag is cleared whether the user saved, declined or closed the dialog.
			AppController.getInstance().setModified(false);
		}
		AppController.getInstance().refresh();
	}

	ConfirmActionListener(ConfirmPanel panel) {
		this.target = panel;
	}

	private static final String[] strings;

	// decodes the obfuscated string table
	static {
		String[] encoded = { "", "" };
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int k = 0; k < chars.length; k++) {
				int key;
				switch (k % 5) {
				case 0:
					key = 58;
					break;
				case 1:
					key = 101;
					break;
				case 2:
					key = 46;
					break;
				case 3:
					key = 36;
					break;
				default:
					key = 2;
					break;
				}
				chars[k] = (char) (chars[k] ^ key);
			}
			encoded[n] = new String(chars).intern();
		}
		strings = encoded;
	}
}

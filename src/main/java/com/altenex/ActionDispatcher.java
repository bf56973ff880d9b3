/*
 * Forwards every action event to the target Controller through AppUtils.dispatch, ignoring the
 * event's contents and passing the string that AppUtils.getString returns for a label built once
 * at class load.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDispatcher implements ActionListener {

	private static final String label;

	// Decodes the obfuscated label string.
	static {
		char ac[] = "".toCharArray();
		for (int k = 0; k < ac.length; k++) {
			char c1;
			// The XOR key repeats every five characters; position 7, for example, uses the case 2
			// key.
			switch (k % 5) {
			case 0:
				c1 = 17;
				break;

			case 1:
				c1 = 78;
				break;

			case 2:
				c1 = 97;
				break;

			case 3:
				c1 = 14;
				break;

			default:
				c1 = 36;
				break;
			}
			ac[k] = (char) (ac[k] ^ c1);
		}
		label = new String(ac).intern();
	}

	final Controller target;
	final Controller source;

	ActionDispatcher(Controller source, Controller target) {
		this.source = source;
		this.target = target;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		AppUtils.dispatch(this.target,
				AppUtils.getString(label));
	}
}

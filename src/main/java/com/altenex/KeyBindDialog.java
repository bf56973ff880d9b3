package com.altenex;

import javax.swing.JDialog;
import javax.swing.JTextField;

/** A dialog that sets the program's hot key to the key captured, its field naming it (KeyBindListener). */
class KeyBindDialog extends JDialog {
	int keyCode;
	JTextField keyField;

	static int getKeyCode(KeyBindDialog d) {
		return d.keyCode;
	}

	static JTextField getKeyField(KeyBindDialog d) {
		return d.keyField;
	}
}

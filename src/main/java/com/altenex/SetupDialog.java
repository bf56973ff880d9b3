package com.altenex;

import javax.swing.JDialog;

/** The new game's set-up window: holds the lobby's StatusController, which closes it once the server confirms. */
public class SetupDialog extends JDialog {
	SetupDialog(StatusController setup, MainFrame frame, boolean modal) {
		super(frame, modal);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		StatusController.setDialog(setup, this);
	}
}

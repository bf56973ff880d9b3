package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The auto-fold button: while selected, the user's seat folds whenever it is to act, at once if it is now. */
class AutoFoldListener implements ActionListener {

	private final ActionPanel3 owner;

	AutoFoldListener(ActionPanel3 owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.setAutoFold(ActionPanel3.getAutoFoldButton(owner).isSelected());
		TableFrame frame = TableFrame.getInstance();
		if (owner.isAutoFold() && frame != null && frame.getCanvas().isPlayerTurn()) {
			frame.offerTurn();
		}
	}
}

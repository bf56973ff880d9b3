package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The chat header's menu, Clear: empties the lobby's chat. */
class ClearChatListener implements ActionListener {
	final MainFrame owner;

	ClearChatListener(MainFrame owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		MainFrame.logPanelOf(owner).clear();
	}
}

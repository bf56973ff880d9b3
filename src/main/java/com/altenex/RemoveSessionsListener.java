package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The sessions list's Delete button: removes the chosen sessions and their hands, once the user agrees. */
class RemoveSessionsListener implements ActionListener {

	final SelectionPanel owner;

	RemoveSessionsListener(SelectionPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		SelectionPanel.triggerDelete(owner);
	}
}

/*
 * On an action, copies the HistoryPanel's input value to its target, then passes the same input
 * value to the owner's applyValue.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyActionListener implements ActionListener {

	final HistoryPanel owner;

	ApplyActionListener(HistoryPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		HistoryPanel.getTargetOf(owner).setValue(
				HistoryPanel.getInputOf(owner).getValue());
		this.owner.applyValue(HistoryPanel.getInputOf(owner)
				.getValue());
	}
}

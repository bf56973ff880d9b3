/*
 * Forwards each action event to FeedbackDialog.performAction with the dialog given at
 * construction, without inspecting the event itself.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener implements ActionListener {
	final FeedbackDialog target;

	ForwardingActionListener(FeedbackDialog dialog) {
		this.target = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		FeedbackDialog.performAction(this.target);
	}
}

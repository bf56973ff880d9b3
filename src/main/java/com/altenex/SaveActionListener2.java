/*
 * Calls NamePromptPanel.cancel on the stored panel each time the action fires, without inspecting
 * the event.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener2 implements ActionListener {
	final NamePromptPanel target;

	SaveActionListener2(NamePromptPanel panel) {
		this.target = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		NamePromptPanel.cancel(this.target);
	}
}

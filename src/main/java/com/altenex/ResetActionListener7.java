/*
 * Resets the config panel's fields and then marks the panel as changed, so a reset is treated like
 * an edit.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetActionListener7 implements ActionListener {
	final ConfigPanel target;

	ResetActionListener7(ConfigPanel panel) {
		this.target = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		this.target.resetFields();
		this.target.setChanged(true);
	}
}

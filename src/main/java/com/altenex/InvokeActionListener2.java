/*
 * Calls the frame's invokeAction for every action event, ignoring the event's contents.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InvokeActionListener2 implements ActionListener {
	final AppFrame frame;

	InvokeActionListener2(AppFrame appFrame) {
		frame = appFrame;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		this.frame.invokeAction();
	}
}

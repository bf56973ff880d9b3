package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** While the statistics are built, the results window's title tells how far. */
class UiTickListener implements ActionListener {

	final MainFrame2 frame;

	UiTickListener(MainFrame2 frame) {
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		frame.setTitle(MainFrame2.getAppTitle() + " (" + (int) (100 * MainFrame2.getScale(frame)) + "%)");
	}
}

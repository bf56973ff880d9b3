/*
 * Runnable that creates an InfoDialog on the given frame and passes along whether to show its
 * prompt; the dialog is not kept.
 */
package com.altenex;

import javax.swing.JFrame;

class ShowInfoDialogTask implements Runnable {
	final JFrame frame;
	final boolean showPrompt;

	ShowInfoDialogTask(JFrame frame, boolean showPrompt) {
		this.frame = frame;
		this.showPrompt = showPrompt;
	}

	public void run() {
		new InfoDialog(frame, showPrompt);
	}
}

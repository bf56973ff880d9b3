/*
 * Runnable that moves an HtmlPanel's editor caret back to the start, logging any exception it
 * throws.
 */
package com;

import com.altenex.audio.ErrorLog;

class CaretResetTask implements Runnable {

	final HtmlPanel owner;
	
	CaretResetTask(HtmlPanel owner) {
		this.owner = owner;
	}

	public void run() {
		try {
			HtmlPanel.editorOf(owner).setCaretPosition(0);
		} catch (Exception exc) {
			ErrorLog.log("",exc);
		}
	}
	
}

/*
 * Appends the message as one line to the owner window's log panel when it runs.
 */
package com.altenex;

class PostMessageTask implements Runnable {
	final MainFrame owner;
	final String message;

	PostMessageTask(MainFrame owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	public void run() {
		MainFrame.logPanelOf(owner).append(message + "\n");
	}
}

/*
 * Runnable that passes its status code to the main frame's onCommandError.
 */
package com.altenex;

class StatusCodeTask implements Runnable {
	final MainFrame owner;
	final int status;

	StatusCodeTask(MainFrame owner, int status) {
		this.owner = owner;
		this.status = status;
	}

	public void run() {
		owner.onCommandError(status);
	}
}

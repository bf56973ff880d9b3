/*
 * Runnable that passes its status text to the main frame's contacts panel through updateStatus.
 */
package com.altenex;

class StatusTask implements Runnable {
	final MainFrame owner;
	final String status;

	StatusTask(MainFrame owner, String status) {
		this.owner = owner;
		this.status = status;
	}

	public void run() {
		owner.getContactsPanel().updateStatus(status);
	}
}

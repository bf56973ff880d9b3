/*
 * Removes the table with the given id from the lobby frame's server list when run.
 */
package com.altenex;

class ItemDisableTask implements Runnable {
	final MainFrame owner;
	final String id;

	ItemDisableTask(MainFrame owner, String id) {
		this.owner = owner;
		this.id = id;
	}

	public void run() {
		MainFrame.serverListOf(owner).removeItem(id);
	}
}

/*
 * Stores the given table item in the lobby frame's server list when run.
 */
package com.altenex;

class ItemUpdateTask implements Runnable {
	final MainFrame owner;
	final Item item;

	ItemUpdateTask(MainFrame owner, Item item) {
		this.owner = owner;
		this.item = item;
	}

	public void run() {
		MainFrame.serverListOf(owner).storeItem(item);
	}
}

/*
 * Runs a deferred update that passes the captured id, status and entries to the owner's server
 * list through updateItemList.
 */
package com.altenex;

import java.util.List;

class DrawListTask implements Runnable {
	final MainFrame owner;
	final String id;
	final int status;
	final List entries;

	DrawListTask(MainFrame owner, String id, int status, List entries) {
		this.owner = owner;
		this.id = id;
		this.status = status;
		this.entries = entries;
	}

	public void run() {
		MainFrame.serverListOf(owner).updateItemList(id, status, entries);
	}
}

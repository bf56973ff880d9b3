/*
 * Runs the main frame's read loop on the given connection whenever this Runnable is run.
 */
package com.altenex;

class ReaderTask implements Runnable {
	final MainFrame owner;
	final BaseHandler connection;

	ReaderTask(MainFrame owner, BaseHandler connection) {
		this.owner = owner;
		this.connection = connection;
	}

	public void run() {
		MainFrame.readLoop(owner, connection);
	}
}

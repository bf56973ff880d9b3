package com.altenex;

/** A player's status: shown in the lobby's chat. */
class StatusUpdateTask implements Runnable {
	final MainFrame owner;
	final String player;
	final String status;

	StatusUpdateTask(MainFrame owner, String player, String status) {
		this.owner = owner;
		this.player = player;
		this.status = status;
	}

	public void run() {
		MainFrame.logPanelOf(owner).append(player + ": " + status + "\n");
	}
}

package com.altenex;

/** Shows the showdown calculator's progress and results, on the event thread. */
class RefreshRunnable implements Runnable {

	final PokerSimPanel owner;

	RefreshRunnable(PokerSimPanel owner) {
		this.owner = owner;
	}

	public void run() {
		PokerSimPanel.invokeRefreshProgress(owner);
	}
}

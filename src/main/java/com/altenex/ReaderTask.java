package com.altenex;

class ReaderTask implements Runnable {
	final MainFrame owner;

	ReaderTask(MainFrame owner) {
		this.owner = owner;
	}

	public void run() {
		MainFrame.readLoop(owner);
	}
}

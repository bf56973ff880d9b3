package com.altenex;

/** On the event thread: the title starts telling the statistics' progress. */
class UiUpdateTask implements Runnable {

	final MainFrame2 frame;

	UiUpdateTask(MainFrame2 frame) {
		this.frame = frame;
	}

	public void run() {
		MainFrame2.getUiTimer(frame).start();
	}
}

package com.altenex;

/** On the event thread, once the statistics are built: the title again, and the tabs show them. */
class LaterUpdateTask implements Runnable {

	final MainFrame2 frame;

	LaterUpdateTask(MainFrame2 frame) {
		this.frame = frame;
	}

	public void run() {
		MainFrame2.getUiTimer(frame).stop();
		frame.setTitle(MainFrame2.getAppTitle());
		MainFrame2.refreshPanels(frame);
	}
}

package com.altenex;

/** On the event thread: the graph takes a hand just added. */
class RecordUpdateTask implements Runnable {

	final SeriesChartPanel owner;
	final HandRecord record;

	RecordUpdateTask(SeriesChartPanel owner, HandRecord record) {
		this.owner = owner;
		this.record = record;
	}

	public void run() {
		SeriesChartPanel.applyRecordOf(owner, record);
	}
}

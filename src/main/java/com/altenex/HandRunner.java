package com.altenex;

/** Plays the round's hands at the tournament's other tables while the shown table plays its own. */
public class HandRunner implements Runnable {

	private final TableManager manager;
	private final Graphics2 table;

	public HandRunner(TableManager manager, Graphics2 table) {
		this.manager = manager;
		this.table = table;
	}

	public void run() {
		TableManager.pauseSeat(manager, table);
	}
}

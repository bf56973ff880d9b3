package com.altenex;

/**
 * After the final table has served its last hand: a tournament the lobby opened closes, so that
 * another game may open; the server's own game stays, finished.
 */
class DeferredSeatCheck implements Runnable {
	final SeatManager manager;

	DeferredSeatCheck(SeatManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		if (SessionManager.getInstance().getCurrent() == manager.table && !manager.table.isPermanent()) {
			SessionManager.getInstance().clearAll();
		}
	}
}

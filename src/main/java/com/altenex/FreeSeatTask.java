/*
 * Marks seats in an array that the caller provides, in place.
 */
package com.altenex;

/** Marks the seats the sessions hold. */
class FreeSeatTask implements Checker {
	final AutoSitPlayer bot;
	final boolean[] used;

	FreeSeatTask(AutoSitPlayer bot, boolean[] used) {
		this.bot = bot;
		this.used = used;
	}

	@Override
	public int check(SessionState session) {
		// Inactive sessions and seats outside the array are skipped, so no index can throw; the
		// result is always 0.
		if (session.isActive() && session.getSeat() >= 0 && session.getSeat() < used.length) {
			used[session.getSeat()] = true;
		}
		return 0;
	}
}

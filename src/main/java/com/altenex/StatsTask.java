/*
 * Runnable that passes its rate and round-trip figures to MainFrame.updateRate, with the round
 * trip truncated to a long and no text given.
 */
package com.altenex;

class StatsTask implements Runnable {
	final MainFrame owner;
	final double rate;
	final double roundTrip;

	StatsTask(MainFrame owner, double rate, double roundTrip) {
		this.owner = owner;
		this.rate = rate;
		this.roundTrip = roundTrip;
	}

	public void run() {
		owner.updateRate((long) roundTrip, null, rate, false);
	}
}

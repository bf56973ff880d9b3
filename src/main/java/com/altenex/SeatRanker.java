/*
 * Checker whose check returns 0 for any session state.
 */
package com.altenex;

class SeatRanker implements Checker {

	final AbstractPokerBot parent;

	SeatRanker(AbstractPokerBot bot) {
		super();
		this.parent = bot;
	}

	public int check(SessionState state) {
		return 0;
	}

}

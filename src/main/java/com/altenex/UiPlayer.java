package com.altenex;

/** The user's seat at the offline table, acted for from the table window. */
public class UiPlayer extends HumanPlayer {

	public int getSeatIndex() {
		return seat;
	}
}

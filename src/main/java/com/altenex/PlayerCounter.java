package com.altenex;

/** Seats a tournament's player at a table. */
public interface PlayerCounter {

	void seatPlayer(Graphics2 table, PlayerProfile profile, int seat);
}

package com.altenex;

/** The user's place at the shown table. */
public interface Session {

	/** A player sits at the seat. */
	boolean isSeated(int seat);

	/** The user is to act. */
	boolean isPlayerTurn();
}

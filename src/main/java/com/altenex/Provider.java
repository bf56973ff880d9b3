package com.altenex;

/** A ring game's rake: what the house takes from the pot of each hand. */
public abstract class Provider {

	public abstract String getName();

	/** The rake told for the players, the game (no-limit or not) and the big blind. */
	public String formatLabel(int players, boolean noLimit, double bigBlind) {
		return getName();
	}

	/** What is taken from the pot at the hand's end. */
	public abstract double getBetSize(GameState state, double pot);

	public String toString() {
		return getName();
	}
}

package com.altenex;

/** A player's statistics in a tournament: counted apart from the ring games, and rated by the place. */
public class SpecialPlayerStat extends PlayerStats {

	SpecialPlayerStat(Cache cache, String playerName) {
		super(cache, playerName);
	}

	/** The player's place in the tournament, -1 while still playing. */
	public double getRating() {
		return ((DerivedStatsSource) cache).getDerivedStatus(playerName);
	}

	public boolean isExcluded() {
		return true;
	}
}

package com.altenex;

/** A starting hand's line of a player's statistics: how often it was dealt and what it won in all. */
public class HandStat implements Comparable {

	final HandStatsPanel owner;
	final String key;
	int count;
	double total;

	HandStat(HandStatsPanel owner, String key, int count) {
		this.owner = owner;
		this.key = key;
		this.count = count;
	}

	/** The starting hand, such as AKs. */
	public String getLabel() {
		return key;
	}

	/** What the hand won in all. */
	public double getFrequency() {
		return total;
	}

	/** What the hand won per time dealt. */
	public double average() {
		return count == 0 ? 0 : total / count;
	}

	public static double weightOf(HandStat stat) {
		return stat.average();
	}

	/** The strongest starting hands first. */
	public int compareTo(Object o) {
		return HandStatsPanel.handIndexOf(owner, ((HandStat) o).key) - HandStatsPanel.handIndexOf(owner, key);
	}
}

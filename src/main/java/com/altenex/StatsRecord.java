package com.altenex;

import org.xml.sax.Attributes;

/** A player's statistics in a saved tournament; their value breaks ties between players out at once. */
public class StatsRecord {

	private double[] entries = new double[0];
	double value;

	/** Sets the statistic at the index; the value is their sum. */
	public void put(int index, double entry) {
		if (index >= entries.length) {
			double[] grown = new double[index + 1];
			System.arraycopy(entries, 0, grown, 0, entries.length);
			entries = grown;
		}
		value += entry - entries[index];
		entries[index] = entry;
	}

	public String describe() {
		return "<stats value=\"" + value + "\"/>\n";
	}

	public static StatsRecord parse(Attributes attributes) {
		try {
			StatsRecord stats = new StatsRecord();
			stats.put(0, Double.parseDouble(attributes.getValue("value")));
			return stats;
		} catch (RuntimeException e) {
			return null;
		}
	}
}

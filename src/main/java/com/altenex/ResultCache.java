package com.altenex;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The values of the bot's own decisions of one round, found by a search and kept for its
 * later decisions in that round, by betting line.
 */
public class ResultCache {

	private final Map<String, ActionValues> values = new HashMap<String, ActionValues>();
	private int round;

	public int getRound() {
		return round;
	}

	/** Starts a hand, at its first round. */
	public void setRound(int round) {
		this.round = round;
		values.clear();
	}

	public ActionValues get(String key) {
		return values.get(key);
	}

	public void put(String key, ActionValues value) {
		values.put(key, value);
	}

	/** The betting has reached the line: only what follows it can still be met. */
	public void advanceTo(String key) {
		int next = key.length() - key.replace("/", "").length();
		if (next != round) {
			values.clear();
			round = next;
		}
		for (Iterator<String> i = values.keySet().iterator(); i.hasNext();) {
			if (!i.next().startsWith(key)) {
				i.remove();
			}
		}
	}
}

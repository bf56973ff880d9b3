package com.altenex;

/**
 * One hand for the betting model: its betting (f fold, k check, c call, b bet, r raise,
 * / between rounds) and the strength of the opponent's hand shown at the end, -1 if none.
 */
public class ParserSource {

	private final String actions;
	private final double value;

	public ParserSource(String actions, double value) {
		this.actions = actions;
		this.value = value;
	}

	public String getActions() {
		return actions;
	}

	public double getValue() {
		return value;
	}
}

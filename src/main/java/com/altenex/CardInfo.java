package com.altenex;

/**
 * What a table tells about one seat: the player, the chips and the state
 * (1 playing, 3 sitting out, 7 waiting).
 */
public class CardInfo {

	private final String label;
	private final double amount;
	private final int index;
	private final int state;

	public CardInfo(String label, double amount, int index, int state) {
		this.label = label;
		this.amount = amount;
		this.index = index;
		this.state = state;
	}

	public String getLabel() {
		return label;
	}

	public double getAmount() {
		return amount;
	}

	public int getIndex() {
		return index;
	}

	public int getState() {
		return state;
	}
	public String getDetail() {
		return "";
	}

}

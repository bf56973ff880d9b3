package com.altenex;

import org.xml.sax.Attributes;

/** A player's rebuys at a blind level: how many, the chips each brought and what each cost. */
public class ActionRecord {

	private final int level;
	private final int count;
	private final double chips;
	private final double cost;

	public ActionRecord(int level, int count, double chips, double cost) {
		this.level = level;
		this.count = count;
		this.chips = chips;
		this.cost = cost;
	}

	public int getCount() {
		return count;
	}

	public String describe() {
		return "<rebuy level=\"" + level + "\" count=\"" + count + "\" chips=\"" + chips + "\" cost=\"" + cost + "\"/>\n";
	}

	/** The rebuy of a saved tournament; null if an attribute is missing or not a number. */
	public static ActionRecord parse(Attributes attributes) {
		try {
			return new ActionRecord(Integer.parseInt(attributes.getValue("level")), Integer.parseInt(attributes.getValue("count")),
					Double.parseDouble(attributes.getValue("chips")), Double.parseDouble(attributes.getValue("cost")));
		} catch (RuntimeException e) {
			return null;
		}
	}
}

package com.altenex;

import org.xml.sax.Attributes;

import com.altenex.audio.XmlElement;

/**
 * A blind level: the small blind, the big blind and the ante (as a PointSeries point: mid, high
 * and low), and when it ends: after this many of its unit (rounds, minutes or players out),
 * counted from the start; -1 for the last level, which never ends.
 */
public class Amount {

	private static final String[] UNITS = { "Unit.rounds", "Unit.minutes", "Unit.playersOut" };

	private double small;
	private double big;
	private double ante;
	private int end;
	private int unit;

	public Amount() {
	}

	public Amount(Amount other) {
		this(other.small, other.big, other.ante);
		end = other.end;
		unit = other.unit;
	}

	public Amount(double small, double big, double ante) {
		this.small = small;
		this.big = big;
		this.ante = ante;
	}

	/** A level written small/big or small/big/ante. */
	public static Amount parse(String text) {
		String[] parts = text.trim().split("/");
		return new Amount(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), parts.length > 2 ? Double.parseDouble(parts[2]) : 0);
	}

	/** The level toXml wrote. */
	public static Amount fromAttributes(Attributes attrs) {
		Amount amount = new Amount(Double.parseDouble(attrs.getValue("small")), Double.parseDouble(attrs.getValue("big")), Double.parseDouble(attrs.getValue("ante")));
		amount.setAmount(Integer.parseInt(attrs.getValue("end")), Integer.parseInt(attrs.getValue("unit")));
		return amount;
	}

	/** The unit's name, as the level length's choices show it. */
	public static Object of(int unit) {
		return AppUtils.getString(UNITS[unit]);
	}

	public double getSmall() {
		return small;
	}

	public void setSmall(double small) {
		this.small = small;
	}

	public double getBig() {
		return big;
	}

	public void setBig(double big) {
		this.big = big;
	}

	public double getAnte() {
		return ante;
	}

	public double getLow() {
		return ante;
	}

	public void setLow(double ante) {
		this.ante = ante;
	}

	public double getMid() {
		return small;
	}

	public void setMid(double small) {
		this.small = small;
	}

	public double getHigh() {
		return big;
	}

	public void setHigh(double big) {
		this.big = big;
	}

	/** Where the level ends, in its unit; -1 for never. */
	public int getAmount() {
		return end;
	}

	/** The unit: 0 rounds, 1 minutes, 2 players out. */
	public int getLevel() {
		return unit;
	}

	public void setAmount(int end, int unit) {
		this.end = end;
		this.unit = unit;
	}

	public void scaleTo(int end, int unit) {
		setAmount(end, unit);
	}

	/** How long the level lasts on the clock: its length, counted as minutes. */
	public int getMinutes() {
		return Math.max(end, 0);
	}

	public double getPrimary() {
		return small;
	}

	public double getSecondary() {
		return big;
	}

	public double getTertiary() {
		return ante;
	}

	public XmlElement toXml() {
		XmlElement level = new XmlElement("level");
		level.setAttribute("small", small);
		level.setAttribute("big", big);
		level.setAttribute("ante", ante);
		level.setAttribute("end", end);
		level.setAttribute("unit", unit);
		return level;
	}

	public String toString() {
		return small + "/" + big + "/" + ante + " " + end + " " + unit;
	}
}

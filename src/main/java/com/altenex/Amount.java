package com.altenex;

/** A blind level: the small blind, the big blind and the ante. */
public class Amount {

	private double small;
	private double big;
	private double ante;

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
}

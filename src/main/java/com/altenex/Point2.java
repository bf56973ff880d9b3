package com.altenex;

import com.altenex.audio.XmlElement;

/** A buy-in: the amount that goes into the prize pool (x) and the fee on top of it (y). */
public class Point2 {

	private double x;
	private double y;

	public Point2(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	/** What each entrant puts into the pool: the buy-in without the fee. */
	public double getScale() {
		return x;
	}

	/** The buy-in as PointList reads it back. */
	public XmlElement toXml() {
		XmlElement point = new XmlElement("buyin");
		point.setAttribute("amount", x);
		point.setAttribute("fee", y);
		return point;
	}
}

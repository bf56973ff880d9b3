package com.altenex;

import java.awt.Point;

/** The quadratic Bezier curve through its ends, drawn toward its control point. */
public class QuadraticCurveMapper extends CurveMapper {

	private final Point p0;
	private final Point p1;
	private final Point p2;

	public QuadraticCurveMapper(Point p0, Point p1, Point p2) {
		this.p0 = p0;
		this.p1 = p1;
		this.p2 = p2;
	}

	Point evaluate(double t) {
		double u = 1 - t;
		return new Point((int) Math.round(u * u * p0.x + 2 * u * t * p1.x + t * t * p2.x),
				(int) Math.round(u * u * p0.y + 2 * u * t * p1.y + t * t * p2.y));
	}
}

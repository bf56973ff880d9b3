package com.altenex;

import java.awt.Point;

/** The cubic Bezier curve through its ends, drawn toward its two control points. */
public class CubicCurveMapper extends CurveMapper {

	private final Point p0;
	private final Point p1;
	private final Point p2;
	private final Point p3;

	public CubicCurveMapper(Point p0, Point p1, Point p2, Point p3) {
		this.p0 = p0;
		this.p1 = p1;
		this.p2 = p2;
		this.p3 = p3;
	}

	Point evaluate(double t) {
		double u = 1 - t;
		double a = u * u * u, b = 3 * u * u * t, c = 3 * u * t * t, d = t * t * t;
		return new Point((int) Math.round(a * p0.x + b * p1.x + c * p2.x + d * p3.x),
				(int) Math.round(a * p0.y + b * p1.y + c * p2.y + d * p3.y));
	}
}

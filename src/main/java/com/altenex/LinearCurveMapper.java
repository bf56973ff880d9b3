/*
 * Puts a point at fraction t along the segment between two points, rounded to whole pixels, so t 0
 * gives from and t 1 gives to.
 */
package com.altenex;

import java.awt.Point;

/** The straight line between two points. */
public class LinearCurveMapper extends CurveMapper {

	private final Point from;
	private final Point to;

	public LinearCurveMapper(Point from, Point to) {
		this.from = from;
		this.to = to;
	}

	Point evaluate(double t) {
		return new Point((int) Math.round(from.x + (to.x - from.x) * t), (int) Math.round(from.y + (to.y - from.y) * t));
	}
}

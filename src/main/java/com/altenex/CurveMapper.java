/*
 * Maps a value through a curve built from control points, using one shared curve that is built
 * when the class loads.
 */
package com.altenex;

import java.awt.Point;

public abstract class CurveMapper {
	private static CurveMapper curve = null;

	static {
		// applyCurve divides the y of the evaluated point by 10000, so these control-point heights
		// are on a 0 to 10000 scale.
		Point[] points = new Point[4];
		points[0] = new Point(0, 0);
		points[1] = new Point(0, 10000);
		points[2] = new Point(0, 10000);
		points[3] = new Point(0, 10000);
		curve = create(points);
	}

	abstract Point evaluate(double t);

	public static float applyCurve(float value) {
		return curve.evaluate(value).y / 10000.0F;
	}

	/**
	 * Mirrors the curve through its centre: if applyCurve(0.2) were 0.3, then
	 * applyCurveReversed(0.8) = 1 - applyCurve(0.2) = 0.7.
	 */
	public static float applyCurveReversed(float value) {
		return 1.0F - applyCurve(1.0F - value);
	}

	public static CurveMapper create(Point[] points) {
		if (points.length == 2)
			return new LinearCurveMapper(points[0],
					points[1]);
		if (points.length == 3)
			return new QuadraticCurveMapper(points[0],
					points[1], points[2]);
		if (points.length == 4)
			return new CubicCurveMapper(points[0],
					points[1], points[2],
					points[3]);
		// Five or six points drop the inner ones and keep points 0, 2, 4 or 0, 2, 3, 5. Any other
		// count returns null.
		if (points.length == 5)
			return new QuadraticCurveMapper(points[0],
					points[2], points[4]);
		if (points.length == 6)
			return new CubicCurveMapper(points[0],
					points[2], points[3],
					points[5]);
		return null;
	}
}

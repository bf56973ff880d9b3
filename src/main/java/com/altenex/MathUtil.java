package com.altenex;

public class MathUtil {

	/** How much a decay per whole sample shrinks the past for a sample of the given weight. */
	public static double scaleFactor(double decay, double weight) {
		return Math.pow(decay, weight);
	}
}

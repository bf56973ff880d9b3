package com.altenex;

import com.altenex.audio.Logger;

/**
 * The weights, or probabilities, of the three choices of a player: fold, check or call,
 * bet or raise.
 */
public class ActionWeights {

	public static final int FOLD = 0;
	public static final int CALL = 1;
	public static final int RAISE = 2;

	private final double[] weights = new double[3];

	public ActionWeights() {
	}

	public ActionWeights(double fold, double call, double raise) {
		weights[FOLD] = fold;
		weights[CALL] = call;
		weights[RAISE] = raise;
	}

	/** All the weight on one choice. */
	public ActionWeights(int action) {
		weights[action] = 1.0;
	}

	public double get(int action) {
		return weights[action];
	}

	public double getFold() {
		return weights[FOLD];
	}

	public double getCall() {
		return weights[CALL];
	}

	public double getRaise() {
		return weights[RAISE];
	}

	public void setFold(double weight) {
		weights[FOLD] = weight;
	}

	public void setCall(double weight) {
		weights[CALL] = weight;
	}

	public void setRaise(double weight) {
		weights[RAISE] = weight;
	}

	public void add(ActionWeights other) {
		for (int i = 0; i < 3; i++) {
			weights[i] += other.weights[i];
		}
	}

	/** Scales the weights to sum to one. */
	public void normalize() {
		double sum = weights[0] + weights[1] + weights[2];
		if (sum > 0) {
			for (int i = 0; i < 3; i++) {
				weights[i] /= sum;
			}
		}
	}

	/** True for probabilities: none negative, summing to one. */
	public boolean isValid() {
		return weights[0] >= 0 && weights[1] >= 0 && weights[2] >= 0
				&& Math.abs(weights[0] + weights[1] + weights[2] - 1.0) < 1e-6;
	}

	/** True if raising weighs the most. */
	public boolean isAggressive() {
		return weights[RAISE] > weights[FOLD] && weights[RAISE] > weights[CALL];
	}

	/** The choice that a number drawn evenly from 0 to 1 falls on. */
	public int sampleAction(double random) {
		if (random < weights[FOLD]) {
			return FOLD;
		}
		return random < weights[FOLD] + weights[CALL] ? CALL : RAISE;
	}

	/** The choice that the number falls on, among the given probabilities. */
	public static int pick(double fold, double call, double raise, double random) {
		return new ActionWeights(fold, call, raise).sampleAction(random);
	}

	public String toString() {
		return "(" + Logger.round(weights[0], 3) + ", " + Logger.round(weights[1], 3) + ", " + Logger.round(weights[2], 3) + ")";
	}
}

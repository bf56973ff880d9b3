package com.altenex;

/** Counts of the three choices, older counts fading by a decay per new one. */
public class TallyCounter {

	private final double decay;
	private final double[] counts = new double[3];

	public TallyCounter(double decay) {
		this.decay = decay;
	}

	public void add(int choice, double weight) {
		double scale = MathUtil.scaleFactor(decay, weight);
		for (int i = 0; i < 3; i++) {
			counts[i] *= scale;
		}
		counts[choice] += weight;
	}

	/** The counts as probabilities; even odds before any count. */
	public ActionWeights getWeights() {
		ActionWeights weights = counts[0] + counts[1] + counts[2] > 0
				? new ActionWeights(counts[0], counts[1], counts[2]) : new ActionWeights(1, 1, 1);
		weights.normalize();
		return weights;
	}
}

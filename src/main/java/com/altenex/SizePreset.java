package com.altenex;

import com.biotools.meerkat.Action;

/** A ring game's blinds, one entry of OptionsPanel2's stakes list. */
public class SizePreset {
	final double low;
	final double high;

	SizePreset(OptionsPanel2 owner, double low, double high) {
		this.low = low;
		this.high = high;
	}

	public String toString() {
		return Action.formatCash(low) + "/" + Action.formatCash(high);
	}
}

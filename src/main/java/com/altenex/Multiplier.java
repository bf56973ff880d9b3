package com.altenex;

import com.biotools.meerkat.Action;

/** A ring game's stakes: the big blind, and the small blind half of it. Off, they start no game. */
public class Multiplier {

	public final double bigBlind;
	boolean enabled = true;

	public Multiplier(double bigBlind) {
		this.bigBlind = bigBlind;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String toString() {
		return Action.formatCash(bigBlind / 2) + "/" + Action.formatCash(bigBlind);
	}
}

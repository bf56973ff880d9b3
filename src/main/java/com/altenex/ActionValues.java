package com.altenex;

import com.altenex.audio.Logger;

/** The values of the three choices at a decision of the search, and which are allowed. */
public class ActionValues {

	public final boolean[] valid = new boolean[3];
	public final double[] values = new double[3];

	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 3; i++) {
			sb.append(i == 0 ? "" : ", ").append(valid[i] ? String.valueOf(Logger.round(values[i], 3)) : "-");
		}
		return "[" + sb + "]";
	}
}

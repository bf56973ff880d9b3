/*
 * Holds three optional double values, each with a validity flag at the same index, and renders
 * them as a bracketed list in which unset slots show a placeholder string instead of a number.
 */
package com.altenex;

import com.altenex.audio.Logger;

public class ActionTriple {
	public double[] values = null;
	public boolean[] valid = null;

	/**
	 * Both arrays get length three to match the fixed loop in toString; a new triple has all
	 * values 0.0 and all flags false, so it prints three placeholders.
	 */
	public ActionTriple() {
		this.values = new double[3];
		this.valid = new boolean[3];
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[");
		for (int i = 0; i < 3; i++) {
			if (i != 0) {
				buffer.append(strings[0]);
			}
			if (this.valid[i]) {
				// Valid values are rounded to three decimals through Logger.round.
				buffer.append(Logger.round(this.values[i], 3));
			} else {
				buffer.append(strings[1]);
			}
		}
		buffer.append("]");
		return buffer.toString();
	}

	private static final String[] strings;

	// decodes the obfuscated string table
	static {
		String[] encoded = { "", "" };
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int k = 0; k < chars.length; k++) {
				int key;
				switch (k % 5) {
				case 0:
					key = 48;
					break;
				case 1:
					key = 39;
					break;
				case 2:
					key = 17;
					break;
				case 3:
					key = 106;
					break;
				default:
					key = 74;
					break;
				}
				chars[k] = (char) (chars[k] ^ key);
			}
			encoded[n] = new String(chars).intern();
		}
		strings = encoded;
	}
}

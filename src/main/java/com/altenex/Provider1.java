/*
 * Returns zero for any pot, so the house takes nothing from any hand.
 */
package com.altenex;

/** No rake. */
public class Provider1 extends Provider {

	public String getName() {
		return AppUtils.getString("Rake.none");
	}

	public double getBetSize(GameState state, double pot) {
		return 0;
	}
}

package com.altenex.settings;

import java.awt.Color;

/** Shared helpers for the user interface. */
public class AmountComparator {

	/** Mixes two colours: 0 gives the first, 1 the second. */
	public static Color blend(Color a, Color b, double ratio) {
		return new Color(
			(int) Math.round(a.getRed() + (b.getRed() - a.getRed()) * ratio),
			(int) Math.round(a.getGreen() + (b.getGreen() - a.getGreen()) * ratio),
			(int) Math.round(a.getBlue() + (b.getBlue() - a.getBlue()) * ratio));
	}

	/** Lets other threads run for the milliseconds. */
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}

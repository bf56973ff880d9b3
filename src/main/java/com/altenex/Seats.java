package com.altenex;

import java.awt.Font;
import java.awt.FontMetrics;

/** The seats of the table shown in the table window, for the overlays that draw over them. */
public class Seats {

	public static SeatView[] views = new SeatView[GameState.NUM_SEATS];
	/** A text to show over the middle of the table; null for none. */
	public static String tooltipText;
	private static Dialog layout;

	static void show(Dialog table) {
		layout = table;
		views = table.seats;
	}

	public static Dialog getLayout() {
		return layout;
	}

	public static FontMetrics getFontMetrics(Font font) {
		return layout.getFontMetrics(font);
	}
}

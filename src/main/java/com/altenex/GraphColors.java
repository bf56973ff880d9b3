package com.altenex;

import java.awt.Color;

/** The colours of the formula bot's probability graph. */
public class GraphColors {

	public static Color background = Color.WHITE;
	public static Color cappedFill = new Color(180, 200, 240);
	public static Color blendedFill = new Color(70, 110, 190, 160);
}

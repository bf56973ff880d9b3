package com.altenex.settings;

import java.awt.Color;

/** A colour as HTML writes it. */
public class ColorFormat {

	public static String format(Color color) {
		return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
	}
}

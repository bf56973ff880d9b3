package com.altenex.ui;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/** Borders the editors' panels share. */
public class Borders {

	/** Blank space of the width on every side. */
	public static Border emptyBorder(int width) {
		return BorderFactory.createEmptyBorder(width, width, width, width);
	}

	/** The border with blank space of the width inside it. */
	public static Border paddedBorder(Border border, int width) {
		return BorderFactory.createCompoundBorder(border, emptyBorder(width));
	}
}

package com.altenex.settings;

import java.awt.Window;

public class WindowUtils {

	/** Sizes the window to its contents and centres it over its owner. */
	public static void position(Window window) {
		window.pack();
		window.setLocationRelativeTo(window.getOwner());
	}
}

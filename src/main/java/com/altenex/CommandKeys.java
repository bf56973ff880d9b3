package com.altenex;

/** The console's own commands: set key=value and load file. */
public class CommandKeys {
	static final int SET = 0, LOAD = 1;
	private static final String[] NAMES = { "set", "load", "load <file of key=value lines>" };

	static String get(int key) {
		return NAMES[key];
	}
}

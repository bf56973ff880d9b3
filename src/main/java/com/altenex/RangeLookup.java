package com.altenex;

/** The kind of a betting symbol: 1 a bet or raise, 2 a check or call, 3 a new round, 4 the start. */
public class RangeLookup {

	public static int charCode(char symbol) {
		switch (Character.toLowerCase(symbol)) {
		case 'b':
		case 'r':
			return 1;
		case 'k':
		case 'c':
			return 2;
		case '/':
			return 3;
		default:
			return 4;
		}
	}
}

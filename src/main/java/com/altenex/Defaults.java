/*
 * Holds the package-wide constant NO_VALUE, set to -1.
 */
package com.altenex;

class Defaults {
	static final int NO_VALUE = -1;
}

/*
 * Holds the program's version string, read once from AppUtils when the class loads.
 */
package com.altenex;

public class BuildInfo {
	public static final String version = AppUtils.version();
}

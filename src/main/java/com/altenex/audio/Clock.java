package com.altenex.audio;

/** The program's clock: time since it started. */
public class Clock {

	private static final long start = System.currentTimeMillis();

	public static double getSeconds() {
		return (System.currentTimeMillis() - start) / 1000.0;
	}
}

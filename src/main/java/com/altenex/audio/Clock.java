package com.altenex.audio;

/** The program's clock: time since it started. */
public class Clock {

	private static final long start = System.currentTimeMillis();

	public static long now() { return System.currentTimeMillis(); }
	public static long since(long t) { return now() - t; }
	public static double getSeconds() {
		return (System.currentTimeMillis() - start) / 1000.0;
	}
}

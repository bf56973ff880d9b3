package com.altenex;

/** A session id for each login. */
public class SessionIds {
	private static int count;

	public static synchronized String next() {
		return Long.toString(System.currentTimeMillis(), 36) + (++count);
	}
}

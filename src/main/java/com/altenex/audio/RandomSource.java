/*
 * One shared Random behind synchronized methods, so threads draw from a single sequence one call
 * at a time.
 */
package com.altenex.audio;

import java.util.Random;

/** The program's source of random numbers. */
public class RandomSource {

	private static final RandomSource instance = new RandomSource();

	private final Random random = new Random();

	public static RandomSource getInstance() {
		return instance;
	}

	public synchronized double nextDouble() {
		return random.nextDouble();
	}

	public synchronized long nextLong() {
		return random.nextLong();
	}
}

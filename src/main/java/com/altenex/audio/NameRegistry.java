package com.altenex.audio;

import java.util.HashSet;
import java.util.Set;

/** The bot names given this session: taken for good, even once their preset is removed (its bot may still be seated). */
public class NameRegistry {

	public static final NameRegistry instance = new NameRegistry();

	private final Set names = new HashSet();

	public synchronized void register(String name) {
		names.add(name.toLowerCase());
	}

	/** The name was given, letters' case aside (names are file names). */
	public synchronized boolean isTaken(String name) {
		return names.contains(name.toLowerCase());
	}
}

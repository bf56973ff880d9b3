package com.altenex;

class Keys {
	/** A name as a key: trimmed, lower case. */
	static String normalize(String s) {
		return s.trim().toLowerCase();
	}
}

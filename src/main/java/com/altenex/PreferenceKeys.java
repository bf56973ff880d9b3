/*
 * Gives each of the console's stored settings its key string, with one package-level method per
 * key. Each method returns a string equal to its own name, so each key is spelled in only one
 * place. Keys are compared exactly, including case.
 */
package com.altenex;

/** The names of the console's settings (ConsolePanel) in the user's settings. */
public class PreferenceKeys {
	static String advanced() {
		return "advanced";
	}

	/**
	 * advanced and advancedXml are two separate keys, so each is stored and read on its own.
	 */
	static String advancedXml() {
		return "advancedXml";
	}

	static String commandId() {
		return "commandId";
	}

	static String enabled() {
		return "enabled";
	}

	static String level() {
		return "level";
	}

	static String limit() {
		return "limit";
	}

	static String maxPlayers() {
		return "maxPlayers";
	}

	static String maxStack() {
		return "maxStack";
	}

	static String minBet() {
		return "minBet";
	}

	static String minPlayers() {
		return "minPlayers";
	}

	static String minStack() {
		return "minStack";
	}

	static String opponent() {
		return "opponent";
	}

	static String pathId() {
		return "pathId";
	}

	static String playerId() {
		return "playerId";
	}

	static String pot() {
		return "pot";
	}

	static String potSize() {
		return "potSize";
	}

	static String seed() {
		return "seed";
	}

	static String settingsFile() {
		return "settingsFile";
	}

	static String stack() {
		return "stack";
	}

	static String startIndex() {
		return "startIndex";
	}

	static String timeout() {
		return "timeout";
	}

	static String xml() {
		return "xml";
	}
}

package com.altenex;

/** The server table's pauses, in ms: the setting server.pause. */
class Delays {
	private static int pause() {
		return AppUtils.getPreferences().getIntPreference("server.pause", 1000);
	}

	static int beforeRound() {
		return 2 * pause();
	}

	static int perDeal() {
		return pause();
	}

	static int afterBoard() {
		return pause();
	}

	static int afterHoleCards() {
		return pause();
	}
}

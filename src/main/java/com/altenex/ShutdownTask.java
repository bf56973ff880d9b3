package com.altenex;

/** The table stops: each seat stands up. */
class ShutdownTask implements Checker {
	final AutoSitPlayer bot;

	ShutdownTask(AutoSitPlayer bot) {
		this.bot = bot;
	}

	@Override
	public int check(SessionState session) {
		// Always answers 0 once the bot's seatFor has run.
		AutoSitPlayer.seatFor(bot, session);
		return 0;
	}
}

package com.altenex;

/** A session stands up: its player leaves the table, after the hand if one is being played. */
class SeatPlayerTask implements Runnable {
	final AutoSitPlayer bot;
	final SessionState session;

	SeatPlayerTask(AutoSitPlayer bot, SessionState session) {
		this.bot = bot;
		this.session = session;
	}

	@Override
	public void run() {
		if (bot.suppressTaskRun) {
			session.setPending(true);
		} else if (session.getName().equals(bot.getPlayerName(session.getSeat()))) {
			bot.removePlayer(session.getSeat());
		}
	}
}

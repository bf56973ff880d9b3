package com.altenex;

/** An idle table lets go of the sessions that only watch it. */
class IdleTimeoutTask implements Checker {
	final AbstractPokerBot bot;

	IdleTimeoutTask(AbstractPokerBot bot) {
		this.bot = bot;
	}

	@Override
	public int check(SessionState session) {
		if (!session.isActive()) {
			bot.outbox.remove(session);
		}
		return 0;
	}
}

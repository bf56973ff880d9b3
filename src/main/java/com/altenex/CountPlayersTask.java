package com.altenex;

/** 1 for a seated session with chips, at the table or bought in. */
class CountPlayersTask implements Checker {
	final AutoSitPlayer bot;

	CountPlayersTask(AutoSitPlayer bot) {
		this.bot = bot;
	}

	@Override
	public int check(SessionState session) {
		if (!session.isActive()) {
			return 0;
		}
		SeatInfo info = bot.getGameInfo().getSeatInfo(session.getName());
		double chips = (info != null ? info.getBankRoll() : session.getAmount()) + session.getRatio();
		return chips > 0.0D ? 1 : 0;
	}
}

package com.altenex;

/** Before a hand: chips bought in join the table, a new player taking their seat. */
class BankrollCheckTask implements Checker {
	final AutoSitPlayer bot;

	BankrollCheckTask(AutoSitPlayer bot) {
		this.bot = bot;
	}

	@Override
	public int check(SessionState session) {
		if (!session.isActive() || session.getRatio() <= 0.0D) {
			return 0;
		}
		SeatInfo info = bot.getGameInfo().getSeatInfo(session.getName());
		if (info == null) {
			bot.seatPlayer(session.getSeat(), session.getName(), session.getPlayer() != null ? session.getPlayer() : new RemotePlayer());
			bot.getGameInfo().getSeatInfo(session.getName()).setBankRoll(session.getRatio());
		} else {
			info.setBankRoll(info.getBankRoll() + session.getRatio());
		}
		session.setRatio(0.0D);
		return 0;
	}
}

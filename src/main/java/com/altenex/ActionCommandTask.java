package com.altenex;

/** Runs the command if some session passes the check, or if none does. */
class ActionCommandTask implements Runnable {
	final AbstractPokerBot bot;
	final String command;
	final boolean any;
	final Checker checker;

	ActionCommandTask(AbstractPokerBot bot, String command, boolean any, Checker checker) {
		this.bot = bot;
		this.command = command;
		this.any = any;
		this.checker = checker;
	}

	@Override
	public void run() {
		if ((bot.outbox.count(checker) > 0) == any) {
			AbstractPokerBot.forwardCommand(bot, command);
		}
	}
}

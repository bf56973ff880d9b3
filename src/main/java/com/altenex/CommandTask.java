/*
 * Wraps a bot and a command so that, once run, both go to AbstractPokerBot.forwardCommand.
 */
package com.altenex;

class CommandTask implements Runnable {
	final AbstractPokerBot bot;
	final String command;

	CommandTask(AbstractPokerBot bot, String command) {
		this.bot = bot;
		this.command = command;
	}

	@Override
	public void run() {
		AbstractPokerBot.forwardCommand(bot, command);
	}
}

package com.altenex;

/** The controller's line, posted at one of its tables on the table's own thread. */
class ApplyTask implements Runnable {
	final ApplyVisitor visitor;
	final AbstractPokerBot bot;

	ApplyTask(ApplyVisitor visitor, AbstractPokerBot bot) {
		this.visitor = visitor;
		this.bot = bot;
	}

	@Override
	public void run() {
		bot.sendRawMessage(visitor.name);
	}
}

package com.altenex;

/** Something done to each of a game's tables, counting. */
interface BotVisitor {
	int visit(AbstractPokerBot bot);
}

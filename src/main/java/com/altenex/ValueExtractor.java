/*
 * Gives each visited bot's outbox length as the visit result.
 */
package com.altenex;

class ValueExtractor implements BotVisitor
{
	final TableBase owner;

	public int visit(AbstractPokerBot model)
	{
		return model.outboxLength();
	}

	ValueExtractor(TableBase owner)
	{
		this.owner = owner;
	}
}

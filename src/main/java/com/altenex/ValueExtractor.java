package com.altenex;

class ValueExtractor implements BotMetric
{
	final TableBase owner;

	public int valueOf(AbstractPokerBot model)
	{
		return model.outboxLength();
	}

	ValueExtractor(TableBase owner)
	{
		this.owner = owner;
	}
}

package com.altenex;

/** A replay of stored hands that shows no comments: the hand report's unseen replay. */
class HistoryAnalyzer extends ActionHistoryPlayer {

	HistoryAnalyzer(ParserState hands) {
		super(hands, null);
	}
}

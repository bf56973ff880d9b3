package com.altenex;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * The program's own hand-history text, as HandFormatter writes it (Results > Export Hands...).
 * Uncalled bets are not written, so the top bet of a street is capped as at a showdown.
 */
class ParserVariantE extends HandHistoryParser {

	private static final String[] REFUSALS = { "Hands with antes are not read", "Hands run twice are not read",
			"Cancelled hands are not read", "Only hold'em hands are read", "Players sitting down mid-hand are not read" };

	void configure() {
		parserName = "Altenex";
		variantName = "Altenex Poker";
		dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		altDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		dropIndex = 2;
		buttonOffset = 0;
		showdown = true;
	}

	/** The refusals, each with its reason. */
	public ArrayList getSummaryPatterns() {
		if (summaryPatterns == null) {
			ArrayList patterns = super.getSummaryPatterns();
			summaryPatterns = new ArrayList();
			for (int i = 0; i < patterns.size(); i++) {
				summaryPatterns.add(new RegexMatcher(((RegexMatcher) patterns.get(i)).getText(), REFUSALS[i]));
			}
		}
		return summaryPatterns;
	}
}

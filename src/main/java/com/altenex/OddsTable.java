package com.altenex;

import com.biotools.meerkat.Card;
import com.biotools.meerkat.Deck;
import com.biotools.meerkat.Hand;
import com.biotools.meerkat.HandEvaluator;
import com.biotools.meerkat.util.NChoose2IntTable;

/** The equity of a holding on a board against one random holding. */
public class OddsTable {

	/** Against the holdings left in the deck, given the ranks of every holding on the board. */
	public double estimate(Card c1, Card c2, NChoose2IntTable ranks, Deck deck) {
		return HandEvaluator.handRank(c1, c2, ranks, deck);
	}

	public double computeEquity(Card c1, Card c2, Hand board, NChoose2IntTable ranks) {
		Deck deck = new Deck();
		deck.extractCard(c1);
		deck.extractCard(c2);
		deck.extractHand(board);
		return estimate(c1, c2, ranks == null ? HandEvaluator.getRanks(board) : ranks, deck);
	}
}

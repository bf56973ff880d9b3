package com.altenex;

import com.biotools.meerkat.Card;
import com.biotools.meerkat.Deck;
import com.biotools.meerkat.GameInfo;
import com.biotools.meerkat.Hand;
import com.biotools.meerkat.HandEvaluator;

/**
 * A hand's equity against every opponent still in the hand, by dealing them random
 * holdings and the rest of the board many times.
 */
public class EquityCalculator {

	private static final int TRIALS = 1000;

	private final Deck deck = new Deck();

	/** The share of the pot the hand wins on average (ties split). */
	public double equity(int seat, Card c1, Card c2, GameInfo gameInfo) {
		Hand board = gameInfo.getBoard();
		int opponents = Math.max(1, gameInfo.getNumActivePlayers() - 1);
		double won = 0;
		for (int t = 0; t < TRIALS; t++) {
			deck.reset();
			deck.extractCard(c1);
			deck.extractCard(c2);
			deck.extractHand(board);
			Hand full = new Hand(board);
			while (full.size() < 5) {
				full.addCard(deck.extractRandomCard());
			}
			int mine = HandEvaluator.rankHand(c1, c2, full);
			int best = 0;
			int ties = 1;
			for (int o = 0; o < opponents && best <= mine; o++) {
				int theirs = HandEvaluator.rankHand(deck.extractRandomCard(), deck.extractRandomCard(), full);
				if (theirs > best) {
					best = theirs;
				}
				if (theirs == mine) {
					ties++;
				}
			}
			if (best < mine) {
				won += 1;
			} else if (best == mine) {
				won += 1.0 / ties;
			}
		}
		return won / TRIALS;
	}
}

package com.altenex;

import com.biotools.meerkat.Card;
import com.biotools.meerkat.Deck;
import com.biotools.meerkat.Hand;
import com.biotools.meerkat.HandEvaluator;

/**
 * The potential of a hand on the flop or the turn: how often the next card puts it ahead
 * when it is behind (positive), or behind when it is ahead (negative).
 */
public class PotentialCalculator {

	/**
	 * A quick positive potential: how much of the way to an unbeatable hand the next card
	 * takes the hand on average, its strength measured against a random holding.
	 */
	public static double estimatePositive(Card c1, Card c2, Hand board) {
		Deck deck = new Deck();
		deck.extractCard(c1);
		deck.extractCard(c2);
		deck.extractHand(board);
		double now = HandEvaluator.handRank(c1, c2, HandEvaluator.getRanks(board), deck);
		if (now >= 1.0) {
			return 0;
		}
		double gain = 0;
		Hand next = new Hand(board);
		Deck rest = new Deck();
		int top = deck.getTopCardIndex();
		for (int i = top; i < 52; i++) {
			next.addCard(deck.getCard(i));
			rest.copy(deck);
			rest.extractCard(deck.getCard(i));
			gain += Math.max(0, HandEvaluator.handRank(c1, c2, HandEvaluator.getRanks(next), rest) - now);
			next.removeCard();
		}
		return gain / (52 - top) / (1.0 - now);
	}

	/**
	 * The positive and negative potentials against the opponents' holdings, each counting by
	 * its weight, over every next card.
	 */
	public static double[] computePotentials(Card c1, Card c2, Hand board, PairwiseMatrix weights) {
		Deck deck = new Deck();
		deck.extractCard(c1);
		deck.extractCard(c2);
		deck.extractHand(board);
		int top = deck.getTopCardIndex();
		double[][] moved = new double[3][3];
		double[] total = new double[3];
		Hand next = new Hand(board);
		for (int i = top; i < 52; i++) {
			for (int j = i + 1; j < 52; j++) {
				Card a = deck.getCard(i);
				Card b = deck.getCard(j);
				double w = weights.getPair(a.getIndex(), b.getIndex());
				int now = compare(HandEvaluator.rankHand(c1, c2, board), HandEvaluator.rankHand(a, b, board));
				total[now] += w;
				for (int k = top; k < 52; k++) {
					if (k == i || k == j) {
						continue;
					}
					next.addCard(deck.getCard(k));
					int later = compare(HandEvaluator.rankHand(c1, c2, next), HandEvaluator.rankHand(a, b, next));
					moved[now][later] += w / (50 - top);
					next.removeCard();
				}
			}
		}
		// 0 ahead, 1 tied, 2 behind
		double positive = (moved[2][0] + moved[2][1] / 2 + moved[1][0] / 2) / (total[2] + total[1] / 2);
		double negative = (moved[0][2] + moved[1][2] / 2 + moved[0][1] / 2) / (total[0] + total[1] / 2);
		return new double[] { Double.isNaN(positive) ? 0 : positive, Double.isNaN(negative) ? 0 : negative };
	}

	private static int compare(int mine, int theirs) {
		return mine > theirs ? 0 : mine == theirs ? 1 : 2;
	}
}

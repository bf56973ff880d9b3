package com.altenex;

import com.biotools.meerkat.Card;
import com.biotools.meerkat.Hand;

/**
 * Hand categories of two hole cards and a board (0 high card, 1 one pair, 2 two pair, 3 three of
 * a kind, 4 straight, 5 flush, 6 full house, 7 four of a kind, 8 straight flush): the category of
 * the best hand, and the share of each category over every deal of the cards still to come.
 */
public class HandEvaluator2 {

	public static final int CATEGORIES = 9;

	private final int[] cards = new int[7];
	private final int known;
	private int cardsAhead;
	/** The count of each category, and the deals last, for each number of cards ahead. */
	private final long[][] counts = new long[8][];

	public HandEvaluator2(Card c1, Card c2) {
		this(c1, c2, new Hand());
	}

	public HandEvaluator2(Card c1, Card c2, Hand board) {
		cards[0] = c1.getIndex();
		cards[1] = c2.getIndex();
		for (int i = 1; i <= board.size(); i++) {
			cards[i + 1] = board.getCard(i).getIndex();
		}
		known = board.size() + 2;
	}

	/** The cards still to come: the deals counted. */
	public void setCardsAhead(int cardsAhead) {
		this.cardsAhead = cardsAhead;
	}

	/** The share of the deals of the cards ahead that end in the category. */
	public double getShare(int category) {
		if (counts[cardsAhead] == null) {
			long[] count = new long[CATEGORIES + 1];
			deal(known, 0, count);
			counts[cardsAhead] = count;
		}
		return counts[cardsAhead][category] / (double) counts[cardsAhead][CATEGORIES];
	}

	/** Deals each card not yet out, from the first allowed, to the place, and on to the next. */
	private void deal(int place, int from, long[] count) {
		if (place == known + cardsAhead) {
			count[category(cards, place)]++;
			count[CATEGORIES]++;
			return;
		}
		for (int c = from; c < 52; c++) {
			boolean out = false;
			for (int i = 0; i < place && !out; i++) {
				out = cards[i] == c;
			}
			if (!out) {
				cards[place] = c;
				deal(place + 1, c + 1, count);
			}
		}
	}

	/** The category of the best hand of the hole cards and the board. */
	public static int evaluate(Card c1, Card c2, Hand board) {
		int[] all = new int[board.size() + 2];
		all[0] = c1.getIndex();
		all[1] = c2.getIndex();
		for (int i = 1; i <= board.size(); i++) {
			all[i + 1] = board.getCard(i).getIndex();
		}
		return category(all, all.length);
	}

	/** The category of the best five of the first n card indices. */
	static int category(int[] cards, int n) {
		int[] suits = new int[4];
		int[] ranks = new int[13];
		int all = 0;
		for (int i = 0; i < n; i++) {
			suits[cards[i] / 13] |= 1 << (cards[i] % 13);
			ranks[cards[i] % 13]++;
			all |= 1 << (cards[i] % 13);
		}
		int flush = 0;
		for (int s = 0; s < 4; s++) {
			if (Integer.bitCount(suits[s]) >= 5) {
				flush = suits[s];
			}
		}
		if (flush != 0 && isStraight(flush)) {
			return 8;
		}
		int pairs = 0;
		int trips = 0;
		for (int r = 0; r < 13; r++) {
			if (ranks[r] == 4) {
				return 7;
			}
			trips += ranks[r] == 3 ? 1 : 0;
			pairs += ranks[r] == 2 ? 1 : 0;
		}
		if (trips > 0 && pairs + trips > 1) {
			return 6;
		}
		if (flush != 0) {
			return 5;
		}
		if (isStraight(all)) {
			return 4;
		}
		return trips > 0 ? 3 : pairs > 1 ? 2 : pairs;
	}

	/** Five ranks in a row in the mask of ranks (bit 0 the two), the ace also low. */
	private static boolean isStraight(int ranks) {
		int m = (ranks << 1) | ((ranks >> 12) & 1);
		return (m & (m >> 1) & (m >> 2) & (m >> 3) & (m >> 4)) != 0;
	}
}

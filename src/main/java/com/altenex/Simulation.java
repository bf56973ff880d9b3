package com.altenex;

import com.biotools.meerkat.Card;
import com.biotools.meerkat.Hand;
import com.biotools.meerkat.HandEvaluator;

/**
 * A showdown of seats' hole cards on a board, for the showdown calculator: the cards not known
 * (the board's missing cards, and each hole card left unknown, an invalid Card) are dealt from
 * the rest of the deck, and each deal counts a win for the best hand, a tie for hands sharing
 * the best rank, and each seat's share of the pot, a tie splitting it. Subclasses choose the deals.
 */
public abstract class Simulation implements Runnable {

	/** Each seat's seven cards: its two hole cards, then the five of the board. */
	private final Hand[] seven;
	/** The places to deal: the seat (-1 for the board) and the card number there. */
	private final int[] slotSeat;
	private final int[] slotCard;
	/** The place starts a group dealt together: the board's cards, or one seat's. */
	protected final boolean[] opensGroup;
	/** The cards no one holds, to deal from. */
	protected final Card[] stub;
	private final double[] wins;
	private final double[] ties;
	private final double[] shares;
	private final int[] ranks;
	private volatile long done;
	protected volatile boolean stopped;

	public Simulation(Hand board, Hand[] hands) {
		seven = new Hand[hands.length];
		boolean[] known = new boolean[52];
		int[] seats = new int[7 * hands.length];
		int[] places = new int[seats.length];
		int count = 0;
		for (int i = 0; i < hands.length; i++) {
			seven[i] = new Hand();
			for (int c = 1; c <= 2; c++) {
				Card card = hands[i].getCard(c);
				seven[i].addCard(card);
				if (card.valid()) {
					known[card.getIndex()] = true;
				}
			}
			for (int c = 1; c <= 5; c++) {
				Card card = c <= board.size() ? board.getCard(c) : new Card();
				seven[i].addCard(card);
				if (card.valid()) {
					known[card.getIndex()] = true;
				}
			}
		}
		opensGroup = new boolean[seats.length];
		for (int c = board.size() + 1; c <= 5; c++) {
			opensGroup[count] = c == board.size() + 1;
			seats[count] = -1;
			places[count++] = c + 2;
		}
		for (int i = 0; i < hands.length; i++) {
			for (int c = 1; c <= 2; c++) {
				if (!hands[i].getCard(c).valid()) {
					opensGroup[count] = c == 1 || hands[i].getCard(1).valid();
					seats[count] = i;
					places[count++] = c;
				}
			}
		}
		slotSeat = new int[count];
		slotCard = new int[count];
		System.arraycopy(seats, 0, slotSeat, 0, count);
		System.arraycopy(places, 0, slotCard, 0, count);
		int left = 0;
		for (int i = 0; i < 52; i++) {
			left += known[i] ? 0 : 1;
		}
		stub = new Card[left];
		for (int i = 0, j = 0; i < 52; i++) {
			if (!known[i]) {
				stub[j++] = new Card(i);
			}
		}
		wins = new double[hands.length];
		ties = new double[hands.length];
		shares = new double[hands.length];
		ranks = new int[hands.length];
	}

	/** The deals to make; below zero when too many to count. */
	public abstract long getTotal();

	public long getDone() {
		return done;
	}

	public String getUnitName() {
		return AppUtils.getString("Calculator.deals");
	}

	/** The deals made, from 0 to Integer.MAX_VALUE at the end. */
	public int getProgress() {
		long total = getTotal();
		return total <= 0 ? 0 : (int) (Integer.MAX_VALUE * ((double) done / total));
	}

	public double getWinRate(int seat) {
		return done == 0 ? 0 : wins[seat] / done;
	}

	public double getTieRate(int seat) {
		return done == 0 ? 0 : ties[seat] / done;
	}

	/** The seat's share of the pots. */
	public double getEquity(int seat) {
		return done == 0 ? 0 : shares[seat] / done;
	}

	/** Ends the run after the deal it is at. */
	public void stop() {
		stopped = true;
	}

	protected int getSlotCount() {
		return slotSeat.length;
	}

	/** Deals the card to the place. */
	protected void place(int slot, Card card) {
		if (slotSeat[slot] >= 0) {
			seven[slotSeat[slot]].setCard(slotCard[slot], card);
			return;
		}
		for (int i = 0; i < seven.length; i++) {
			seven[i].setCard(slotCard[slot], card);
		}
	}

	/** Counts the deal now placed. */
	protected void score() {
		int best = -1;
		int winners = 0;
		for (int i = 0; i < seven.length; i++) {
			ranks[i] = HandEvaluator.rankHand(seven[i]);
			if (ranks[i] > best) {
				best = ranks[i];
				winners = 1;
			} else if (ranks[i] == best) {
				winners++;
			}
		}
		for (int i = 0; i < seven.length; i++) {
			if (ranks[i] == best) {
				if (winners == 1) {
					wins[i]++;
				} else {
					ties[i]++;
				}
				shares[i] += 1.0 / winners;
			}
		}
		done++;
	}
}

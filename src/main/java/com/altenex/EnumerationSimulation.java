package com.altenex;

import com.biotools.meerkat.Card;
import com.biotools.meerkat.Hand;

/** The showdown counted over every deal of the unknown cards; none when there are too many to count. */
public class EnumerationSimulation extends Simulation {

	private final long total;
	private final boolean[] used;

	public EnumerationSimulation(Hand board, Hand[] hands) {
		super(board, hands);
		total = countOutcomes(board, hands);
		used = new boolean[stub.length];
	}

	/** The deals of the unknown cards: the board's as one set, then each seat's; -1 past a long. */
	public static long countOutcomes(Hand board, Hand[] hands) {
		int left = 52 - board.size();
		int[] unknown = new int[hands.length];
		for (int i = 0; i < hands.length; i++) {
			for (int c = 1; c <= 2; c++) {
				if (hands[i].getCard(c).valid()) {
					left--;
				} else {
					unknown[i]++;
				}
			}
		}
		long count = choose(left, 5 - board.size());
		left -= 5 - board.size();
		try {
			for (int i = 0; i < hands.length; i++) {
				count = Math.multiplyExact(count, choose(left, unknown[i]));
				left -= unknown[i];
			}
		} catch (ArithmeticException e) {
			return -1L;
		}
		return count;
	}

	private static long choose(int n, int k) {
		long c = 1;
		for (int i = 0; i < k; i++) {
			c = c * (n - i) / (i + 1);
		}
		return c;
	}

	public long getTotal() {
		return total;
	}

	public void run() {
		if (total >= 0) {
			deal(0, 0);
		}
	}

	/** Deals each card left from the first allowed to the place, and on to the next place. */
	private void deal(int slot, int from) {
		if (slot == getSlotCount()) {
			score();
			return;
		}
		for (int i = from; i < stub.length && !stopped; i++) {
			if (!used[i]) {
				used[i] = true;
				place(slot, stub[i]);
				deal(slot + 1, slot + 1 < getSlotCount() && opensGroup[slot + 1] ? 0 : i + 1);
				used[i] = false;
			}
		}
	}
}

package com.altenex;

import com.biotools.meerkat.Card;
import com.biotools.meerkat.Deck;
import com.biotools.meerkat.Hand;

import java.util.ArrayList;
import java.util.List;

/**
 * A holding's equity against one random holding once the board is complete, over the
 * ways the board can run out, with its variance.
 */
public class EquityCalculator3 {

	private static final int SAMPLES = 200;

	private double equity;
	private double variance;

	/** The equity on the board as it is. */
	public static double quickEquity(Card c1, Card c2, Hand board) {
		return new OddsTable().computeEquity(c1, c2, board, null);
	}

	/** The equity and its variance over a sample of the run-outs. */
	public static double[] simulate(Card c1, Card c2, Hand board, OddsTable table) {
		EquityCalculator3 calculator = new EquityCalculator3();
		calculator.run(c1, c2, board, table, false);
		return new double[] { calculator.getEquity(), calculator.getVariance() };
	}

	/** Runs over every run-out when exhaustive or one card is to come, else over a random sample. */
	public void run(Card c1, Card c2, Hand board, OddsTable table, boolean exhaustive) {
		Deck deck = new Deck();
		deck.extractCard(c1);
		deck.extractCard(c2);
		deck.extractHand(board);
		List<Hand> boards = new ArrayList<Hand>();
		for (int i = deck.getTopCardIndex(); i < 52 && board.size() == 4; i++) {
			Hand full = new Hand(board);
			full.addCard(deck.getCard(i));
			boards.add(full);
		}
		for (int i = deck.getTopCardIndex(); i < 52 && board.size() == 3 && exhaustive; i++) {
			for (int j = i + 1; j < 52; j++) {
				Hand full = new Hand(board);
				full.addCard(deck.getCard(i));
				full.addCard(deck.getCard(j));
				boards.add(full);
			}
		}
		boolean enumerated = !boards.isEmpty();
		Deck sample = new Deck();
		while (!enumerated && boards.size() < (board.size() >= 5 ? 1 : SAMPLES)) {
			sample.copy(deck);
			Hand full = new Hand(board);
			while (full.size() < 5) {
				full.addCard(sample.extractRandomCard());
			}
			boards.add(full);
		}
		double sum = 0;
		double squares = 0;
		for (Hand full : boards) {
			double v = table.computeEquity(c1, c2, full, null);
			sum += v;
			squares += v * v;
		}
		equity = sum / boards.size();
		variance = Math.max(0, squares / boards.size() - equity * equity);
	}

	public double getEquity() {
		return equity;
	}

	public double getVariance() {
		return variance;
	}
}

/*
 * Estimates the showdown by sampling: run deals random cards from a copy of stub into every slot
 * and scores each deal, for the set number of iterations unless stopped first.
 */
package com.altenex;

import java.util.Random;

import com.biotools.meerkat.Card;
import com.biotools.meerkat.Hand;

/** The showdown over a number of random deals of the unknown cards. */
public class MonteCarloSimulation extends Simulation {

	private long iterations;

	public MonteCarloSimulation(Hand board, Hand[] hands) {
		super(board, hands);
	}

	public void setIterations(int iterations) {
		this.iterations = iterations;
	}

	public long getTotal() {
		return iterations;
	}

	public void run() {
		Random random = new Random();
		Card[] deck = stub.clone();
		for (long n = 0; n < iterations && !stopped; n++) {
			for (int s = 0; s < getSlotCount(); s++) {
				// A partial shuffle: swapping a card from position s onward into position s keeps
				// the cards of one deal distinct.
				int j = s + random.nextInt(deck.length - s);
				Card card = deck[j];
				deck[j] = deck[s];
				deck[s] = card;
				place(s, card);
			}
			score();
		}
	}
}

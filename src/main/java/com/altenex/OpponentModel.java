package com.altenex;

import com.biotools.meerkat.Card;
import com.biotools.meerkat.GameInfo;
import com.altenex.audio.RandomSource;

/**
 * The search bot's play before the flop: the starting hand's play, turned by how the
 * betting model says the opponents answer at this point: a raise where they fold too
 * often, a call where they come back over the top.
 */
public class OpponentModel {

	private final AbstractParser resolver;
	private final RandomSource random;
	private Card card1;
	private Card card2;
	private int seat;

	public OpponentModel(AbstractParser resolver, RandomSource random) {
		this.resolver = resolver;
		this.random = random;
	}

	public void newHand(GameInfo gameInfo, Card c1, Card c2, int seat) {
		this.card1 = c1;
		this.card2 = c2;
		this.seat = seat;
	}

	/** 0 fold, 1 call, 2 raise. */
	public int getAction(GameInfo gameInfo, String bettingLine) {
		int action = PreflopAdvisor.preflopAction(card1, card2, seat, gameInfo);
		Object node = resolver.get(resolver.lookup(bettingLine), 2);
		if (node == null) {
			return action;
		}
		ActionWeights answer = resolver.resolve(null, node);
		if (action == 1 && answer.getFold() > 0.6 && random.nextDouble() < answer.getFold()) {
			return 2;
		}
		if (action == 2 && answer.getRaise() > 0.6) {
			return 1;
		}
		return action;
	}
}

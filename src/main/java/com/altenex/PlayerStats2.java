package com.altenex;

import com.biotools.meerkat.Action;
import com.biotools.meerkat.Card;
import com.biotools.meerkat.GameInfo;

/**
 * How one opponent plays: the hands seen and the share of each kind of choice.
 */
public class PlayerStats2 {

	private final String name;
	private final OpponentRangeObserver observer;
	private GameInfo gameInfo;
	private int hands;
	private int folds;
	private int calls;
	private int bets;
	private int raises;

	public PlayerStats2(String name, OpponentRangeObserver observer) {
		this.name = name;
		this.observer = observer;
	}

	public String getName() {
		return name;
	}

	public void reset() {
		hands = folds = calls = bets = raises = 0;
	}

	public void gameStartEvent(GameInfo gameInfo) {
		this.gameInfo = gameInfo;
		hands++;
	}

	/** The chance of the cards to beat a holding at random on the board. */
	public double strength(Card c1, Card c2) {
		return new OddsTable().computeEquity(c1, c2, gameInfo.getBoard(), observer.getBoardRanks());
	}

	public void actionEvent(int seat, Action action) {
		if (action.isFold()) {
			folds++;
		} else if (action.isCheckOrCall()) {
			calls++;
		} else if (action.isRaise()) {
			raises++;
		} else if (action.isBetOrRaise()) {
			bets++;
		}
	}

	public void stageEvent(int stage) {
	}

	public void gameOverEvent() {
	}

	/** The hands the player was seen in. */
	public int getSampleSize() {
		return hands;
	}

	private double rate(int count) {
		int total = folds + calls + bets + raises;
		return total == 0 ? 0 : count / (double) total;
	}

	public double getFoldRate() {
		return rate(folds);
	}

	public double getCallRate() {
		return rate(calls);
	}

	public double getBetRate() {
		return rate(bets);
	}

	public double getRaiseRate() {
		return rate(raises);
	}

	/** Bets and raises among the choices that put chips in. */
	public double getAggressionRate() {
		int putIn = calls + bets + raises;
		return putIn == 0 ? 0 : (bets + raises) / (double) putIn;
	}
}

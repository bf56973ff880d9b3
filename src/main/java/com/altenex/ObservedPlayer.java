package com.altenex;

import com.biotools.meerkat.Action;
import com.biotools.meerkat.Card;
import com.biotools.meerkat.GameInfo;
import com.biotools.meerkat.Player;

/**
 * A bot that knows its table and feeds the table's OpponentRangeObserver: the first bot to
 * start a hand tells the observer its events, so that each is counted once.
 */
public abstract class ObservedPlayer implements Player {

	protected GameInfo gameInfo;
	protected int seat;
	private OpponentRangeObserver observer;

	public void gameStartEvent(GameInfo gameInfo) {
		this.gameInfo = gameInfo;
		observer = OpponentRangeObserver.forGame(gameInfo);
		if (observer.isFedBy(this, true)) {
			observer.gameStartEvent(gameInfo);
		}
	}

	public void dealHoleCardsEvent() {
	}

	public void stageEvent(int stage) {
		if (observer.isFedBy(this, false)) {
			observer.stageEvent(stage);
		}
	}

	public void actionEvent(int seat, Action action) {
		if (observer.isFedBy(this, false)) {
			observer.actionEvent(seat, action);
		}
	}

	public void showdownEvent(int seat, Card c1, Card c2) {
	}

	public void winEvent(int seat, double amount, String handName) {
	}

	public void gameOverEvent() {
		if (observer != null && observer.isFedBy(this, false)) {
			observer.gameOverEvent();
		}
	}

	public void gameStateChanged() {
	}
}

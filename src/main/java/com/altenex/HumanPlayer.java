package com.altenex;

import com.biotools.meerkat.Action;
import com.biotools.meerkat.Card;
import com.biotools.meerkat.GameInfo;
import com.biotools.meerkat.Player;
import com.biotools.meerkat.util.Preferences;

/**
 * A seat played by a person: asked to act, it waits for the action it is given. Where the
 * table plays itself (auto play), it checks, or folds to a bet.
 */
public class HumanPlayer implements Player {

	protected GameInfo gameInfo;
	protected int seat = -1;
	private Action pending;

	public void init(Preferences prefs) {
	}

	public void holeCards(Card c1, Card c2, int seat) {
		this.seat = seat;
	}

	public synchronized Action getAction() {
		while (pending == null) {
			if (((GameState) gameInfo).isAutoPlay()) {
				return Action.checkOrFoldAction(gameInfo.getAmountToCall(seat));
			}
			try {
				wait(100);
			} catch (InterruptedException e) {
				return Action.checkOrFoldAction(gameInfo.getAmountToCall(seat));
			}
		}
		Action action = pending;
		pending = null;
		return action;
	}

	/** The action to play when next asked. */
	public synchronized void setPendingAction(Action action) {
		pending = action;
		notifyAll();
	}

	public void gameStartEvent(GameInfo gameInfo) {
		this.gameInfo = gameInfo;
	}

	public void dealHoleCardsEvent() {
	}

	public void stageEvent(int stage) {
	}

	public void actionEvent(int seat, Action action) {
	}

	public void showdownEvent(int seat, Card c1, Card c2) {
	}

	public void winEvent(int seat, double amount, String handName) {
	}

	public void gameOverEvent() {
	}

	public void gameStateChanged() {
	}
}

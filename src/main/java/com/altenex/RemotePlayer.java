package com.altenex;

import com.biotools.meerkat.Action;
import com.biotools.meerkat.Card;
import com.biotools.meerkat.GameInfo;
import com.biotools.meerkat.Player;
import com.biotools.meerkat.util.Preferences;

/** A client's seat at a server table: its action is the one the client last sent. */
public class RemotePlayer implements Player {
	private Action action;
	private GameInfo game;
	private int seat = -1;
	private boolean blinds;

	public synchronized void setAction(Action action) {
		this.action = action;
	}

	/** The client's action, taken; null until it acts. */
	public synchronized Action getAction() {
		Action a = action;
		action = null;
		return a;
	}

	/** The actions open to the seat, as bits 1 << Action type. */
	int getActionFlags() {
		if (blinds) {
			return 1 << Action.POST_BLIND;
		}
		boolean toCall = game.getAmountToCall(seat) > 0.0D;
		int flags = 1 << Action.FOLD | 1 << (toCall ? Action.CALL : Action.CHECK);
		if (game.canRaise(seat)) {
			flags |= 1 << (toCall ? Action.RAISE : Action.BET);
		}
		return flags;
	}

	public void init(Preferences prefs) {
	}

	public void holeCards(Card first, Card second, int seat) {
		this.seat = seat;
	}

	public void gameStartEvent(GameInfo gameInfo) {
		game = gameInfo;
		blinds = true;
		getAction();
	}

	public void dealHoleCardsEvent() {
		blinds = false;
	}

	public void stageEvent(int stage) {
	}

	public void actionEvent(int seat, Action action) {
	}

	public void showdownEvent(int seat, Card first, Card second) {
	}

	public void winEvent(int seat, double amount, String handName) {
	}

	public void gameOverEvent() {
	}

	public void gameStateChanged() {
	}
}

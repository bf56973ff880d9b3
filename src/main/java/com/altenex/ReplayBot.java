package com.altenex;

import com.biotools.meerkat.Action;
import com.biotools.meerkat.Card;
import com.biotools.meerkat.GameInfo;
import com.biotools.meerkat.Player;
import com.biotools.meerkat.util.Preferences;

/** The player in each seat of a replay: the replay answers for it from the recorded hand. */
class ReplayBot implements Player {

	public void init(Preferences prefs) {
	}

	public void holeCards(Card card1, Card card2, int seat) {
	}

	public Action getAction() {
		return null;
	}

	public void gameStartEvent(GameInfo info) {
	}

	public void dealHoleCardsEvent() {
	}

	public void stageEvent(int stage) {
	}

	public void actionEvent(int seat, Action action) {
	}

	public void showdownEvent(int seat, Card card1, Card card2) {
	}

	public void winEvent(int seat, double amount, String hand) {
	}

	public void gameOverEvent() {
	}

	public void gameStateChanged() {
	}
}

package com.altenex;

import com.biotools.meerkat.Action;
import com.biotools.meerkat.Card;
import com.biotools.meerkat.GameInfo;
import com.biotools.meerkat.GameObserver;
import com.altenex.audio.Logger;

/**
 * Watches an offline table and logs each hand played at it, once over (not one stopped): as a HandRecord of
 * the game's session, given to the results window when it is open, else appended to the
 * hand log.
 */
public class HandLogger implements GameObserver {

	private final String session;
	private final String title;
	private final boolean tournament;
	private final String table;
	private final String userName;
	private GameState game;

	/** For the session (key and title) of a game, a tournament or not, at the named table; the user's name or null. */
	public HandLogger(String session, String title, boolean tournament, String table, String userName) {
		this.session = session;
		this.title = title;
		this.tournament = tournament;
		this.table = table;
		this.userName = userName;
	}

	public void gameStartEvent(GameInfo info) {
		game = (GameState) info;
	}

	public void gameOverEvent() {
		if (!game.isGameOver()) {
			return;
		}
		HandRecord record = new HandRecord(game, null, table, userName, null);
		record.setSession(session, title, tournament);
		MainFrame2 results = LauncherFrame.getResults();
		if (results != null) {
			results.addRecord(record);
		} else {
			Logger.appendToFile(record.toString(), AppUtils.getLogFilePath());
		}
	}

	public void dealHoleCardsEvent() {
	}

	public void stageEvent(int stage) {
	}

	public void actionEvent(int seat, Action action) {
	}

	public void showdownEvent(int seat, Card card1, Card card2) {
	}

	public void winEvent(int seat, double amount, String handName) {
	}

	public void gameStateChanged() {
	}
}

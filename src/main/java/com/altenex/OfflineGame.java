package com.altenex;

import java.util.List;

import com.biotools.meerkat.Player;

/**
 * The offline game against the bots. A tournament: the user and one bot per preset, up to
 * its number of players, played round by round by a TableManager to one winner. A ring game:
 * one table at the definition's stakes, each player buying in once, played hand after hand
 * until it is stopped or fewer than two players have chips; a player without chips leaves.
 * A bot seated at the ring table during play sits down before the next hand; its cards are
 * dealt as the seat set-up says (StoredCardProvider). Paused, it holds between hands (rounds).
 */
public class OfflineGame implements Runnable {

	private final ChipWidget definition;
	private final String userName;
	private final UiPlayer user;
	private TableManager manager;
	private SeatImpl ringTable;
	private TablePresentation presentation;
	private boolean fast;
	private volatile boolean stopped;
	private volatile boolean paused;
	private final String session;

	/** A game for the definition; the user (null for none) plays under the name. */
	public OfflineGame(ChipWidget definition, String userName, UiPlayer user) {
		this(definition, userName, user, null);
	}

	/** A game against the bots of the presets (an opponent mix's), or, for null, of every preset. */
	public OfflineGame(ChipWidget definition, String userName, UiPlayer user, List presets) {
		this.definition = definition;
		this.userName = userName;
		this.user = user;
		session = definition.getName() + " " + System.currentTimeMillis();
		if (presets == null) {
			presets = PlayerRegistry.loadPresets();
		}
		if (definition instanceof BetWidget) {
			ringTable = new SeatImpl();
			((BetWidget) definition).draw(ringTable);
			ringTable.getGameInfo().setNoLimit(definition.isNoLimit());
			ringTable.setRole(0);
			ringTable.setProvider(new StoredCardProvider(ringTable));
			ringTable.setRake(ItemEditorPanel.getDefaultProvider());
			ringTable.addObserver(new HandLogger(session, definition.getName(), false, definition.getName(), userName));
			int seat = 0;
			if (user != null) {
				seatRingPlayer(seat++, userName, user);
			}
			for (int i = 0; i < presets.size() && seat < definition.getTableSize(); i++) {
				PlayerRegistry preset = (PlayerRegistry) presets.get(i);
				seatRingPlayer(seat++, preset.getName(), PlayerRegistry.createPlayer(preset.getPreferences()));
			}
		} else {
			int bots = Math.min(presets.size(), definition.getPlayers() - (user == null ? 0 : 1));
			manager = new TableManager(definition, "tournament", user == null, bots + (user == null ? 0 : 1));
			if (user != null) {
				manager.addPlayer(userName, user);
			}
			// the last presets: the user's own come after the built-in ones
			for (int i = 0; i < bots; i++) {
				PlayerRegistry preset = (PlayerRegistry) presets.get(presets.size() - bots + i);
				manager.addPlayer(preset.getName(), PlayerRegistry.createPlayer(preset.getPreferences()));
			}
		}
	}

	/** Seats the player with the buy-in, under the name or, when another seat has it, the name numbered. */
	private void seatRingPlayer(int seat, String name, Player player) {
		String seated = name;
		for (int n = 2; ringTable.getGameInfo().getPlayerSeat(seated) >= 0 && ringTable.getGameInfo().getPlayerSeat(seated) != seat; n++) {
			seated = name + " (" + n + ")";
		}
		ringTable.seatPlayer(seat, seated, player);
		ringTable.getSeat(seat).setBankRoll(definition.getBuyIn());
	}

	/** Seats the player at the ring table, in the place of anyone there, from the next hand. */
	public void seatPlayer(final int seat, final String name, final Player player) {
		ringTable.schedule(new Runnable() {
			public void run() {
				seatRingPlayer(seat, name, player);
			}
		});
	}

	public ChipWidget getDefinition() {
		return definition;
	}

	/** What shows the user's table. */
	public void setPresentation(TablePresentation presentation) {
		this.presentation = presentation;
	}

	/** Every table plays without pauses. */
	public void setFast(boolean fast) {
		this.fast = fast;
	}

	/** The tournament's manager; null for a ring game. */
	public TableManager getManager() {
		return manager;
	}

	/** The ring game's table; null for a tournament. */
	public SeatImpl getRingTable() {
		return ringTable;
	}

	/** Plays the game on a thread of its own. */
	public Thread start() {
		Thread thread = new Thread(this, "Offline game");
		thread.start();
		return thread;
	}

	/** Has the game hold after the hand under way (a tournament's round) until resume; it always can, hence true. */
	public synchronized boolean pause() {
		paused = true;
		return true;
	}

	public synchronized void resume() {
		paused = false;
		notifyAll();
	}

	public boolean isPaused() {
		return paused;
	}

	/** Waits while the game is paused and not stopped. */
	private synchronized void awaitResume() {
		while (paused && !stopped) {
			try {
				wait();
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Ends the game: the hands being played end at once. */
	public void stop() {
		stopped = true;
		synchronized (this) {
			notifyAll();
		}
		if (ringTable != null) {
			ringTable.pauseHand();
			ringTable.close();
		} else {
			for (Object table : manager.seats) {
				((Graphics2) table).pauseHand();
				((Graphics2) table).close();
			}
		}
	}

	public void run() {
		if (ringTable != null) {
			playRing();
		} else {
			playTournament();
		}
	}

	private void playTournament() {
		manager.startRound();
		for (int i = 0; i < manager.seats.size(); i++) {
			((Graphics2) manager.seats.get(i)).addObserver(new HandLogger(session, definition.getName(), true, definition.getName() + " " + (i + 1), userName));
		}
		while (!stopped && !manager.isTournamentOver()) {
			manager.prepareNextRound();
			Graphics2 table = user == null ? null : manager.getSeatByName(userName);
			if (table == null) {
				table = manager.getFirstSeat();
			}
			manager.startAction(table, presentation, userName, user);
			if (fast) {
				table.setFastMode(true);
			}
			manager.finishHand(table);
			manager.endRound();
			awaitResume();
		}
	}

	private void playRing() {
		ringTable.setFastMode(fast);
		if (presentation != null) {
			ringTable.startListening();
			ringTable.setActivePresentation(presentation);
		}
		while (!stopped) {
			ringTable.applyChanges(true);
			GameState game = ringTable.getGameInfo();
			for (int i = 0; i < GameState.NUM_SEATS; i++) {
				if (!game.isSeatEmpty(i) && game.getSeatInfo(i).getBankRoll() <= 0) {
					ringTable.removePlayer(i);
				}
			}
			if (game.getPlayerCount() < 2) {
				break;
			}
			ringTable.isTableBusy();
			awaitResume();
		}
		ringTable.applyChanges(false);
	}
}

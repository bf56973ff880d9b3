package com.altenex;

import java.util.Iterator;
import java.util.List;

/** A game the server hosts: its definition and its tables (rounds). */
public abstract class TableBase {
	int timeout;
	private String name;
	private String displayName;
	private boolean permanent;
	private long scheduledStart;
	/** A session the registration table of a tournament shows itself to as it opens; none unless set. */
	SessionState viewTarget;

	/** The host for the definition: a ring game's, a shootout's (SlotScheduler) or a tournament's. */
	static TableBase create(ChipWidget definition) {
		if (definition instanceof BetWidget) {
			return new TableSimulation();
		}
		return definition.isShootout() ? new SlotScheduler() : new PokerTableController();
	}

	public void setup(String name, String displayName, ChipWidget definition, int timeout, int blindTimeout, boolean permanent, long counter) {
		this.name = name;
		this.displayName = displayName;
		this.timeout = timeout;
		this.permanent = permanent;
		this.scheduledStart = counter;
	}

	/** When a tournament is to start (ms since 1970), 0 for as soon as it is full. */
	long getScheduledStart() {
		return scheduledStart;
	}

	void activate() {
		openView();
	}

	public abstract void openView();

	protected abstract List getRounds();

	public abstract String getStatusText();

	public abstract boolean isGameRunning();

	public abstract void queueBet(String name, double amount);

	public abstract void queueAmount(String name, double amount);

	public abstract int getSeatLimit();

	/** The players still in (a tournament's, or those registered before it starts). */
	public int getActiveCount() {
		return 0;
	}

	/** The seats still open to players. */
	public int getSeatsLeft() {
		return 0;
	}

	/** The players as the lobby lists them: a tournament's entrants or standings; null for a game that lists its tables' seats. */
	public List getPlayers() {
		return null;
	}

	/** The game's status and events, for a view of it; none is kept here. */
	public void onStatus(String statusText) {
	}

	public void onEvent(String eventName, String eventValue) {
	}

	/** The tables sessions open, watch and send their requests to: the game's tables. */
	List getTables() {
		return getRounds();
	}

	public void dispose() {
	}

	/** Stops the tables. */
	void close() {
		for (Iterator i = getRounds().iterator(); i.hasNext();) {
			((AbstractPokerBot) i.next()).stop();
		}
		dispose();
	}

	String getName() {
		return name;
	}

	String getDisplayName() {
		return displayName;
	}

	String getTableName() {
		return displayName;
	}

	boolean isPermanent() {
		return permanent;
	}

	void setLimit(boolean limit) {
		for (Iterator i = getRounds().iterator(); i.hasNext();) {
			((AbstractPokerBot) i.next()).getGameInfo().setNoLimit(!limit);
		}
	}

	int runLater(BotVisitor visitor) {
		int n = 0;
		for (Iterator i = getRounds().iterator(); i.hasNext();) {
			n += visitor.visit((AbstractPokerBot) i.next());
		}
		return n;
	}

	boolean hasItems() {
		return runLater(new ValueExtractor(this)) > 0;
	}
}

package com.altenex;

import java.util.Iterator;
import java.util.List;

/** A game the server hosts: its definition and its tables (rounds). */
public abstract class TableBase {
	int timeout;
	private String name;
	private String displayName;
	private boolean permanent;

	/** The host for the definition: a ring game's; tournaments are not served yet. */
	static TableBase create(ChipWidget definition) {
		if (definition instanceof BetWidget) {
			return new TableSimulation();
		}
		throw new IllegalArgumentException("not a ring game: " + definition.getName());
	}

	public void setup(String name, String displayName, ChipWidget definition, int timeout, int blindTimeout, boolean permanent, long counter) {
		this.name = name;
		this.displayName = displayName;
		this.timeout = timeout;
		this.permanent = permanent;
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

package com.altenex;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of the offline tournament. Its role says how it is shown: 0 the user's (primary),
 * 1 a watched one (secondary), 2 and 3 tables played unwatched, others unassigned. While
 * listening, its presentation hears its events. Unless it runs fast, it pauses after each
 * action, and twice as long after each hand, so that the user can follow (the setting
 * table.pause, in milliseconds). Changes to its seats from outside the game (schedule) wait,
 * while a game deals hands here, for the next hand.
 */
public class SeatImpl extends Graphics2 {

	private int role = -1;
	private boolean listening;
	private boolean marked;
	private int focusSeat = -1;
	private TablePresentation presentation;
	private final List changes = new ArrayList();
	private boolean dealing;

	{
		setDelayEnabled(true);
	}

	public void setRole(int role) {
		this.role = role;
	}

	public boolean isPrimary() {
		return role == 0;
	}

	public boolean isSecondary() {
		return role == 1;
	}

	public boolean isTertiary() {
		return role == 2;
	}

	public boolean isQuaternary() {
		return role == 3;
	}

	public boolean isUnassigned() {
		return role < 0 || role > 3;
	}

	public boolean isListening() {
		return listening;
	}

	public void startListening() {
		listening = true;
		if (presentation != null) {
			addObserver(presentation);
		}
	}

	public void stopListening() {
		listening = false;
		if (presentation != null) {
			getObservers().remove(presentation);
		}
	}

	/** The presentation shows this table. */
	public void setActivePresentation(TablePresentation presentation) {
		this.presentation = presentation;
		presentation.setTable(this);
		if (listening) {
			addObserver(presentation);
		}
	}

	/** The presentation shows another table. */
	public void setPassivePresentation(TablePresentation presentation) {
		getObservers().remove(presentation);
		if (this.presentation == presentation) {
			this.presentation = null;
		}
	}

	/** The seat the presentation looks from: the user's. */
	public void focusSeat(int seat) {
		focusSeat = seat;
	}

	public int getFocusSeat() {
		return focusSeat;
	}

	/** Marks the table as one whose hand of the round is played. */
	public void setMarked(boolean marked) {
		this.marked = marked;
	}

	/** The positions and the hand number of a saved table. */
	public void restoreState(int button, int handNumber, int smallBlind, int bigBlind) {
		setPositions(button, smallBlind, bigBlind, false);
		if (handNumber >= 0) {
			handId = handNumber;
		}
	}

	/** Makes the change to the seats now, or, while a game deals hands here, before its next hand. */
	public synchronized void schedule(Runnable change) {
		if (dealing) {
			changes.add(change);
		} else {
			change.run();
		}
	}

	/** Makes the changes waiting; then, while dealing, the next ones wait for the hand after. */
	public synchronized void applyChanges(boolean dealing) {
		for (Object change : changes) {
			((Runnable) change).run();
		}
		changes.clear();
		this.dealing = dealing;
	}

	protected void endHand() {
		marked = true;
		pause(2);
	}
}

package com.altenex;

import com.altenex.audio.Clock;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A tournament's registration table: sessions open it and buy in to enter, a place each up to
 * the tournament's players. Once it is full (or at the start time, with two entrants) its
 * sessions, entrants and watchers, go to the tournament (PokerTableController.startRound).
 */
class CardCollector extends AbstractPokerBot {
	PokerTableController table;
	/** The sessions handed to the tournament as it starts. */
	private final Set entrants = new HashSet();

	@Override
	protected void processOnce() {
		while (workerThread == Thread.currentThread() && !stopRequested) {
			SessionManager.getInstance().commit();
			runUntilIdle(1000L);
			long start = table.getScheduledStart();
			// && binds tighter than ||. Start when full, or when a start time is set, has passed,
			// and at least two have joined.
			if (getJoinedCount() >= getCapacity() || start > 0L && Clock.now() >= start && getJoinedCount() >= 2) {
				outbox.visitSessions(new RepeatActionHandler(this));
				table.startRound(entrants);
				return;
			}
		}
	}

	void attach(SessionState session) {
		outbox.attach(session);
	}

	int getJoinedCount() {
		return outbox.count(new ActivePlayerFilter(this));
	}

	int getCapacity() {
		return table.getGame().getStructure().getPlayers();
	}

	/** The entrants, each with the starting chips. */
	void fillPlayers(final List players, final double stack) {
		outbox.visitSessions(new Checker() {
			public int check(SessionState s) {
				if (s.isActive()) {
					players.add(new CardInfo(s.getName(), stack, s.getSeat(), 1));
				}
				return 0;
			}
		});
	}

	/** The session's buy-in: it enters while there is room. */
	void updateValue(String name, double amount) {
		SessionState s = outbox.findByName(name);
		// Unknown names and sessions already entered are ignored, so a second buy-in takes no
		// second seat.
		if (s == null || s.isActive()) {
			return;
		}
		// Full: the buy-in is refused and the session is told so.
		if (getJoinedCount() >= getCapacity()) {
			s.send(messages.chat("", AppUtils.getString("Tournament.full"), true));
			return;
		}
		s.setSeat(freeSeat());
		s.setAmount(amount);
		outbox.send(messages.chat("", name + AppUtils.getString("Tournament.registered"), true));
		// The new entrant is committed at once.
		SessionManager.getInstance().commit();
	}

	/** The lowest seat that no entrant holds. */
	private int freeSeat() {
		int seat = 0;
		// Seats 0, 1 and 3 held gives 2.
		while (outbox.getBySeat(seat) != null) {
			seat++;
		}
		return seat;
	}

	/** The buy-in given back: the session no longer enters. */
	void updateAmount(String name, double amount) {
		SessionState s = outbox.findByName(name);
		// Only an entrant is unregistered; a watcher's refund changes nothing.
		if (s != null && s.isActive()) {
			s.reset();
			outbox.send(messages.chat("", name + AppUtils.getString("Tournament.unregistered"), true));
		}
	}

	/** At the start: the session goes to the tournament. */
	void collect(SessionState session) {
		entrants.add(session);
	}

	void showStatus(String text) {
		outbox.announce(text);
	}

	void showEvent(String name, String value) {
		outbox.send(messages.chat(name, value, true));
	}

	/** A session gone before the start no longer enters. */
	@Override
	protected void disconnectSeat(SessionState session) {
		session.reset();
		super.disconnectSeat(session);
	}
}

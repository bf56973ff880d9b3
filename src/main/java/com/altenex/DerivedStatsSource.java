package com.altenex;

import java.util.ArrayList;
import java.util.List;

/**
 * A tournament's session: besides the totals of a session, the standings that its hands
 * show. Each player's chips are those after their last hand; a player left without chips
 * is out, the later out the better the place, of two out at the same hand the one who
 * began it with more chips; one player left with chips has won.
 */
public class DerivedStatsSource extends Cache {

	private final List players = new ArrayList();
	private int level;

	/** A player of the tournament: chips after the last hand, that hand's number and the chips it began with. */
	private static class Standing {
		String name;
		double chips;
		long lastHand;
		double lastStart;
		int place = -1;
	}

	DerivedStatsSource(HandRecord first) {
		super(first);
	}

	/** The chips each player began the tournament with. */
	public int getStatsLevel() {
		return level;
	}

	/** Adds a later hand of the tournament to its totals and standings. */
	public static void updateDerivedRecord(HandRecord record, int level, String primaryValue, String secondaryValue) {
		DerivedStatsSource source = (DerivedStatsSource) record.getCache();
		source.level = level;
		updateRecord(record, primaryValue, secondaryValue);
	}

	public void update(HandRecord first, String primaryValue, String secondaryValue) {
		players.clear();
		level = 0;
		for (int i = 0; i < first.getSeatCount(); i++) {
			level = Math.max(level, (int) first.getStartValue(i));
		}
		super.update(first, primaryValue, secondaryValue);
	}

	void add(HandRecord record, String player) {
		super.add(record, player);
		for (int i = 0; i < record.getSeatCount(); i++) {
			if (record.isPlaying(i)) {
				Standing standing = standingOf(record.getPlayerName(i));
				if (standing == null) {
					standing = new Standing();
					standing.name = record.getPlayerName(i);
					players.add(standing);
				}
				standing.chips = GameState.roundCents(record.getStartValue(i) + record.getAmount(i));
				standing.lastHand = record.getHandId();
				standing.lastStart = record.getStartValue(i);
			}
		}
		refresh();
	}

	public void reset() {
		super.reset();
		players.clear();
	}

	private Standing standingOf(String name) {
		int index = findIndex(name);
		return index < 0 ? null : (Standing) players.get(index);
	}

	/** Places the players out, and the winner once one is left. */
	public void refresh() {
		int in = 0;
		for (int i = 0; i < players.size(); i++) {
			in += ((Standing) players.get(i)).chips > 0 ? 1 : 0;
		}
		for (int i = 0; i < players.size(); i++) {
			Standing s = (Standing) players.get(i);
			if (s.chips > 0) {
				s.place = in == 1 ? 1 : -1;
				continue;
			}
			s.place = in + 1;
			for (int j = 0; j < players.size(); j++) {
				Standing o = (Standing) players.get(j);
				if (o.chips <= 0 && (o.lastHand > s.lastHand || o.lastHand == s.lastHand && o.lastStart > s.lastStart)) {
					s.place++;
				}
			}
		}
	}

	/** The player's index in the standings, -1 if not in the tournament. */
	public int findIndex(String name) {
		for (int i = 0; i < players.size(); i++) {
			if (((Standing) players.get(i)).name.equals(name)) {
				return i;
			}
		}
		return -1;
	}

	/** The player's chips won or lost: chips now less those begun with. */
	public double getDerivedTotal(String name) {
		Standing standing = standingOf(name);
		return standing == null ? 0 : standing.chips - level;
	}

	/** The player's place, -1 while still playing. */
	public int getDerivedStatus(String name) {
		Standing standing = standingOf(name);
		return standing == null ? -1 : standing.place;
	}

	/** The index of the session's player. */
	public int getIndex() {
		return findIndex(getPrimaryValue());
	}

	/** The chips of the session's player. */
	public double getChips() {
		Standing standing = standingOf(getPrimaryValue());
		return standing == null ? 0 : standing.chips;
	}

	/** The standings as a tournament's state: each player's chips, place and result, the session's player picked out. */
	public DataChange getStandings() {
		DataChange standings = new DataChange();
		for (int i = 0; i < players.size(); i++) {
			Standing s = (Standing) players.get(i);
			PlayerProfile profile = new PlayerProfile(s.name, s.chips, null);
			profile.setPosition(s.place);
			profile.setScore(s.chips - level);
			standings.addProfile(profile);
		}
		standings.setSelectedName(getPrimaryValue());
		standings.setReferenceValue(level);
		return standings;
	}
}

package com.altenex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.altenex.audio.ErrorLog;

/**
 * A session of the hand log: the hands of one sitting at a table, or of one tournament
 * (DerivedStatsSource). Its hands share this one object. It knows the game (its kind code
 * names the players' groups), and its totals are the hands and result of its player. The
 * sessions file beside the log keeps the sessions and which of them are switched off.
 */
public class Cache implements Comparable {

	/** The kind codes: 1 limit ring game, 2 no-limit ring game, 3 limit tournament, 4 no-limit tournament. */
	public static final String PRIMARY_KIND = "2";
	public static final String FALLBACK_KIND = "1";
	/** The sources of hands: the program's ring games and its tournaments. */
	public static final String TYPE_PRIMARY = "Ring game";
	public static final String TYPE_SECONDARY = "Tournament";

	private static final List sessions = new ArrayList();
	private static final Map byKey = new HashMap();
	private static Set switchedOff;
	private static int sortColumn;
	private static boolean sortDescending;

	private final String key;
	private final String title;
	private final boolean tournament;
	private final boolean noLimit;
	private final String stakes;
	private final double bigBlind;
	private long time;
	private int count;
	private double value;
	private String primaryValue;
	private String secondaryValue;
	private boolean active = true;

	Cache(HandRecord first) {
		key = first.getSession();
		title = first.getTitle();
		tournament = first.isTournament();
		noLimit = first.isNoLimit();
		stakes = first.getStakes();
		bigBlind = first.getBigBlind();
		time = first.getTime();
		primaryValue = first.getHero();
		secondaryValue = first.getName();
	}

	/** The session of the hand, made at its first hand. */
	static synchronized Cache find(HandRecord record) {
		Cache cache = (Cache) byKey.get(record.getSession());
		if (cache == null) {
			cache = record.isTournament() ? new DerivedStatsSource(record) : new Cache(record);
			cache.active = !switchedOff().contains(cache.key);
			byKey.put(cache.key, cache);
			sessions.add(cache);
		}
		return cache;
	}

	public static List all() {
		return sessions;
	}

	public static Cache get(int i) {
		return (Cache) sessions.get(i);
	}

	/** The sessions shown: those switched on. */
	public static List defaultSelection() {
		List shown = new ArrayList();
		for (int i = 0; i < sessions.size(); i++) {
			if (!get(i).isDisabled()) {
				shown.add(get(i));
			}
		}
		return shown;
	}

	/** The name of a kind code. */
	public static String lookup(String code) {
		return FilteredItemList.messageTemplates[Integer.parseInt(code)];
	}

	public static void setSortColumn(int column, boolean descending) {
		sortColumn = column;
		sortDescending = descending;
	}

	private static File sessionsFile() {
		return new File(new File(AppUtils.getLogFilePath()).getParentFile(), "sessions.txt");
	}

	/** The keys of the sessions switched off, from the sessions file; none when it is absent. */
	private static Set switchedOff() {
		if (switchedOff == null) {
			switchedOff = new HashSet();
			File file = sessionsFile();
			if (file.exists()) {
				try (BufferedReader in = new BufferedReader(new FileReader(file))) {
					for (String line = in.readLine(); line != null; line = in.readLine()) {
						String[] fields = line.split("\t");
						if (fields.length > 1 && fields[1].equals("off")) {
							switchedOff.add(fields[0]);
						}
					}
				} catch (IOException e) {
					ErrorLog.log(file.getPath(), e);
				}
			}
		}
		return switchedOff;
	}

	/** Writes the store back to the log, a hand a line, and its sessions to the sessions file beside it. */
	public static synchronized void saveAll(ParserState store) {
		File log = new File(AppUtils.getLogFilePath());
		Set kept = new HashSet();
		try (Writer out = new OutputStreamWriter(new FileOutputStream(log))) {
			for (int i = 0; i < store.size(); i++) {
				out.write(store.recordAt(i).toString());
				kept.add(store.recordAt(i).getCache());
			}
		} catch (IOException e) {
			ErrorLog.log(log.getPath(), e);
		}
		try (Writer out = new OutputStreamWriter(new FileOutputStream(sessionsFile()))) {
			for (int i = 0; i < sessions.size(); i++) {
				Cache cache = get(i);
				if (kept.contains(cache)) {
					out.write(cache.key + "\t" + (cache.active ? "on" : "off") + "\t" + cache.title + "\n");
				}
			}
		} catch (IOException e) {
			ErrorLog.log(sessionsFile().getPath(), e);
		}
	}

	/** Adds a later hand of the session to its totals. */
	public static void updateRecord(HandRecord record, String primaryValue, String secondaryValue) {
		record.getCache().add(record, primaryValue);
	}

	/** The session's totals start again at its first hand. */
	public void update(HandRecord first, String primaryValue, String secondaryValue) {
		reset();
		this.primaryValue = primaryValue;
		this.secondaryValue = secondaryValue;
		time = first.getTime();
		add(first, primaryValue);
	}

	void add(HandRecord record, String player) {
		time = Math.min(time, record.getTime());
		int seat = record.seatOf(player);
		if (record.isPlaying(seat)) {
			count++;
		}
		value += record.getAmount(seat);
	}

	/** No hands counted. */
	public void reset() {
		count = 0;
		value = 0;
	}

	/** The kind code of the game, which names the players' groups. */
	public String getName() {
		return Integer.toString((tournament ? 3 : 1) + (noLimit ? 1 : 0));
	}

	/** When the session began. */
	public long getTime() {
		return time;
	}

	/** The game's name. */
	public String getTitle() {
		return title;
	}

	public String getType() {
		return tournament ? TYPE_SECONDARY : TYPE_PRIMARY;
	}

	/** The limit and stakes. */
	public String getDescription() {
		return AppUtils.getString(noLimit ? "Results.noLimit" : "Results.limit") + " " + stakes;
	}

	/** Sessions of the same game at the same stakes are of one category. */
	public String getCategory() {
		return getDescription();
	}

	public String getLabel() {
		return title;
	}

	/** The chart's title for the session alone. */
	public String getText() {
		return title + " " + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(time));
	}

	/** The tournament a table's session is part of; the program keeps a tournament as one session. */
	public Cache getParent() {
		return null;
	}

	/** The hands the player of the session played in it. */
	public int getCount() {
		return count;
	}

	/** The player's result in the session. */
	public double getValue() {
		return value;
	}

	/** Won, lost or even: 1, -1 or 0. */
	public int getRowState() {
		return value > 0 ? 1 : value < 0 ? -1 : 0;
	}

	/** The weight of the session's money: per big blind in a ring game, chip for chip in a tournament. */
	public double getMultiplier() {
		return tournament || bigBlind <= 0 ? 1 : 1 / bigBlind;
	}

	/** The player whose totals the session counts, and the table it was played at. */
	public String getPrimaryValue() {
		return primaryValue;
	}

	public String getSecondaryValue() {
		return secondaryValue;
	}

	/** A ring game's session. */
	public boolean isStandard() {
		return !tournament;
	}

	/** A tournament. */
	public boolean isMarked() {
		return tournament;
	}

	/** No-limit (or pot-limit). */
	public boolean isFlagged() {
		return noLimit;
	}

	public boolean isDerived() {
		return this instanceof DerivedStatsSource;
	}

	/** Switched off: left out of the lists and statistics. */
	public boolean isDisabled() {
		return !active;
	}

	public void setActive(boolean active) {
		this.active = active;
		if (active) {
			switchedOff().remove(key);
		} else {
			switchedOff().add(key);
		}
	}

	/** In the order of the sessions table's sort column. */
	public int compareTo(Object o) {
		Cache other = (Cache) o;
		int result;
		switch (sortColumn) {
		case 1:
			result = title.compareToIgnoreCase(other.title);
			break;
		case 2:
			result = getType().compareTo(other.getType());
			break;
		case 3:
			result = getDescription().compareTo(other.getDescription());
			break;
		case 4:
			result = count - other.count;
			break;
		case 6:
			result = Double.compare(value, other.value);
			break;
		default:
			result = Long.compare(time, other.time);
		}
		return sortDescending ? -result : result;
	}
}

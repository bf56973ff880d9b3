package com.altenex;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.altenex.audio.ErrorLog;
import com.altenex.audio.ResourceLoader;

/**
 * An offline tournament as it goes: its definition, its players' profiles (chips, place,
 * rebuys), its tables as last seated, the rounds played, the blind level and the time
 * played. Its schedule says when the blinds rise. It is saved as XML in the user's folder.
 */
public class DataChange {

	private static final java.text.DecimalFormat CHIPS = new java.text.DecimalFormat("0.##");
	private ChipWidget category;
	private String key;
	private boolean test;
	private int fixedPlayerCount = -1;
	private int playerCount;
	private final List profiles = new ArrayList();
	private List levelPlayers = new ArrayList();
	private final List snapshots = new ArrayList();
	private int level;
	private int blindLevel;
	private long elapsedTime;
	private String selectedName;
	private double referenceValue;
	private boolean started;
	private String resultNote;

	/** A tournament the game server hosts, of the definition; the server's time to act is the table's own. */
	public static DataChange create(ChipWidget category, int limit) {
		DataChange game = new DataChange();
		game.setCategory(category);
		game.setKey("server-tournament");
		return game;
	}

	public void setCategory(ChipWidget category) {
		this.category = category;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/** A test tournament has a fixed number of bots and nobody watching. */
	public void setTest(boolean test) {
		this.test = test;
	}

	public void setFixedPlayerCount(int count) {
		fixedPlayerCount = count;
	}

	/** The players still in. */
	public int getPlayerCount() {
		return playerCount;
	}

	public void setPlayerCount(int count) {
		playerCount = count;
	}

	public ChipWidget getStructure() {
		return category;
	}

	/** When the blinds rise and what rebuys give. */
	public DataChange getSchedule() {
		return this;
	}

	public boolean isSimulation() {
		return category.isSimulated();
	}

	/** Players out keep watching their table. */
	public boolean isObserved() {
		return !test;
	}

	public void addProfile(PlayerProfile profile) {
		profiles.add(profile);
	}

	public PlayerProfile getProfile(String name) {
		for (Object o : profiles) {
			if (((PlayerProfile) o).getName().equals(name)) {
				return (PlayerProfile) o;
			}
		}
		return null;
	}

	public List getAllPlayers() {
		return profiles;
	}

	/** The players who entered. */
	public int getEntrantCount() {
		return profiles.size();
	}

	/** The server's tournament starts at the blind level, its tables seated. */
	public void start(int level, PokerTableController table) {
		blindLevel = level;
		started = true;
	}

	public boolean isStarted() {
		return started;
	}

	/** A shootout's next round: its tables play from the first level again. */
	public void startRound(int tableSize) {
		level = 0;
		blindLevel = 0;
	}

	/**
	 * The standings, a line each ('|' between): place, name and chips, those still in by their
	 * chips; with the tournament's name, entrants and blinds first when full.
	 */
	public String describe(boolean full) {
		StringBuilder text = new StringBuilder();
		if (full) {
			text.append(AppUtils.format("Tournament.summary", new Object[] { category.getName(), Integer.valueOf(profiles.size()),
					CHIPS.format(getBettingRound()) + "/" + CHIPS.format(getAmountToCall()) }));
		}
		List sorted = getProfiles();
		for (int i = 0; i < sorted.size(); i++) {
			PlayerProfile p = (PlayerProfile) sorted.get(i);
			text.append(text.length() == 0 ? "" : "|").append(i + 1).append(". ").append(p.getName()).append(' ').append(CHIPS.format(p.getStack()));
		}
		return text.toString();
	}

	/** When the tournament ended, kept in its saved file. */
	public void setResultNote(String note) {
		resultNote = note;
		save();
	}

	/** The players by place: those still in by their chips, then those out, the best first. */
	public List getProfiles() {
		List sorted = new ArrayList(profiles);
		Collections.sort(sorted, new Comparator() {
			public int compare(Object first, Object second) {
				PlayerProfile a = (PlayerProfile) first;
				PlayerProfile b = (PlayerProfile) second;
				if (a.getPosition() < 0 || b.getPosition() < 0) {
					return a.getPosition() != b.getPosition() ? a.getPosition() - b.getPosition() : TableManager.compare(b.getStack(), a.getStack());
				}
				return a.getPosition() - b.getPosition();
			}
		});
		return sorted;
	}

	/** The player the standings pick out. */
	public String getSelectedName() {
		return selectedName;
	}

	public void setSelectedName(String name) {
		selectedName = name;
	}

	/** The chips each player began with, a line across the standings chart. */
	public double getReferenceValue() {
		return referenceValue;
	}

	public void setReferenceValue(double value) {
		referenceValue = value;
	}

	public List getLevelPlayers() {
		return levelPlayers;
	}

	public void setLevelPlayers(List players) {
		levelPlayers = players;
	}

	public List getTableSnapshots() {
		return snapshots;
	}

	/** Keeps how the tables are seated. */
	public void setSeats(List seats) {
		snapshots.clear();
		for (Object table : seats) {
			snapshots.add(new TableSnapshot((Graphics2) table));
		}
	}

	/** The rounds played: each a hand at every table. */
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getBlindLevel() {
		return blindLevel;
	}

	public void setBlindLevel(int blindLevel) {
		this.blindLevel = blindLevel;
	}

	public long getElapsedTime() {
		return elapsedTime;
	}

	public void setElapsedTime(long elapsedTime) {
		this.elapsedTime = elapsedTime;
	}

	/** The small blind of the level. */
	public double getBettingRound() {
		return category.getAmount(blindLevel).getSmall();
	}

	/** The big blind of the level. */
	public double getAmountToCall() {
		return category.getAmount(blindLevel).getBig();
	}

	/** The ante of the level. */
	public double getPreflopBet() {
		return category.getAmount(blindLevel).getAnte();
	}

	/** The level's stakes onto the table, and its players' chips back to their profiles. */
	public void syncSeat(Graphics2 table) {
		GameState game = table.getGameInfo();
		game.setNoLimit(category.isNoLimit());
		game.setStakes(getBettingRound(), getAmountToCall(), category.isNoLimit() ? getAmountToCall() : 2 * getAmountToCall(), getPreflopBet());
		for (int i = 0; i < GameState.NUM_SEATS; i++) {
			PlayerProfile profile = game.isSeatEmpty(i) ? null : getProfile(game.getPlayerName(i));
			if (profile != null) {
				profile.setStack(game.getSeatInfo(i).getBankRoll());
			}
		}
	}

	/**
	 * After a round: the players' chips from their tables, and places for those out, the
	 * bigger stack before the round taking the better place; the last one in is first.
	 */
	public void recordLevel(int out, TableManager manager) {
		List busted = new ArrayList();
		int left = 0;
		for (Object o : profiles) {
			PlayerProfile profile = (PlayerProfile) o;
			Graphics2 table = manager.getSeatByName(profile.getName());
			if (profile.getPosition() >= 0 || table == null) {
				continue;
			}
			double chips = table.getGameInfo().getSeatInfo(profile.getName()).getBankRoll();
			if (chips > 0) {
				profile.setStack(chips);
				left++;
			} else {
				busted.add(profile);
			}
		}
		assert busted.size() == out;
		place(busted, left);
	}

	/** Places for the players out, the bigger stack the better place, after the left players still in; the last one in is first. */
	private void place(List busted, int left) {
		Collections.sort(busted, new Comparator() {
			public int compare(Object first, Object second) {
				return TableManager.compare(((PlayerProfile) second).getStack(), ((PlayerProfile) first).getStack());
			}
		});
		for (int i = 0; i < busted.size(); i++) {
			PlayerProfile profile = (PlayerProfile) busted.get(i);
			profile.setStack(0);
			profile.setPosition(left + i + 1);
		}
		playerCount = left;
		if (left == 1) {
			for (Object o : profiles) {
				if (((PlayerProfile) o).getPosition() < 0) {
					((PlayerProfile) o).setPosition(1);
				}
			}
		}
	}

	/** The players out at the server's table after its hand: those left without chips and not yet placed. */
	public int computePosition(PokerTableController table, SeatManager round) {
		int out = 0;
		GameState game = round.getGameInfo();
		for (int i = 0; i < GameState.NUM_SEATS; i++) {
			PlayerProfile profile = game.isSeatEmpty(i) ? null : getProfile(game.getPlayerName(i));
			if (profile != null && profile.getPosition() < 0 && game.getSeatInfo(i).getBankRoll() <= 0) {
				out++;
			}
		}
		return out;
	}

	/**
	 * After a hand at a server table: its players' chips, and places for those out (the bigger
	 * stack before the hand the better place) counted from the players still in at every table.
	 */
	public void recordPosition(int out, PokerTableController table, SeatManager round) {
		List busted = new ArrayList();
		GameState game = round.getGameInfo();
		for (int i = 0; i < GameState.NUM_SEATS; i++) {
			PlayerProfile profile = game.isSeatEmpty(i) ? null : getProfile(game.getPlayerName(i));
			if (profile == null || profile.getPosition() >= 0) {
				continue;
			}
			if (game.getSeatInfo(i).getBankRoll() > 0) {
				profile.setStack(game.getSeatInfo(i).getBankRoll());
			} else {
				busted.add(profile);
			}
		}
		assert busted.size() == out;
		place(busted, playerCount - busted.size());
	}

	/** The server table's kept seating: a table closed is dropped, another one kept as it is now. */
	public synchronized void updateRound(SeatManager round, boolean closed) {
		for (int i = snapshots.size() - 1; i >= 0; i--) {
			if (((TableSnapshot) snapshots.get(i)).getHandIndex() == round.getSeatNumber()) {
				snapshots.remove(i);
			}
		}
		if (!closed) {
			snapshots.add(new TableSnapshot(round));
		}
	}

	/** One player is left. */
	public boolean isFinished() {
		return playerCount <= 1;
	}

	/** The players out. */
	public int getPlayedCount() {
		int out = 0;
		for (Object o : profiles) {
			if (((PlayerProfile) o).getPosition() > 1) {
				out++;
			}
		}
		return out;
	}

	public boolean isLevelDue(int rounds) {
		return category.getLevelRounds() > 0 && rounds >= (blindLevel + 1) * category.getLevelRounds();
	}

	public boolean isTimeDue(long minutes) {
		return category.getLevelMinutes() > 0 && minutes >= (blindLevel + 1) * category.getLevelMinutes();
	}

	public boolean isCountDue(int out) {
		return category.getLevelPlayersOut() > 0 && out >= (blindLevel + 1) * category.getLevelPlayersOut();
	}

	public double getRebuyThreshold() {
		return category.getRebuyThreshold();
	}

	public double getRebuyChips() {
		return category.getRebuyChips();
	}

	public double getRebuyCap() {
		return category.getRebuyCap();
	}

	public double getRebuyCost() {
		return category.getRebuyCost();
	}

	/** Writes the tournament, its players' profiles as XML, to its file in the user's folder. */
	public void save() {
		File file = new File(AppUtils.getUserDirectory(), key + ".xml");
		try (Writer out = new FileWriter(file)) {
			out.write("<tournament name=\"" + ResourceLoader.load(category.getName()) + "\" round=\"" + level
					+ "\" level=\"" + blindLevel + "\" elapsed=\"" + elapsedTime + (resultNote == null ? "" : "\" note=\"" + ResourceLoader.load(resultNote))
					+ "\">\n");
			for (Object profile : profiles) {
				out.write(((PlayerProfile) profile).describe());
			}
			out.write("</tournament>\n");
		} catch (IOException e) {
			ErrorLog.log(file.getPath(), e);
		}
	}
}

package com.altenex;

import java.io.File;

import com.biotools.meerkat.util.Preferences;

/**
 * A game's definition, read from a file of key=value lines: the game (no-limit or limit),
 * its blind levels and, for a tournament, its players, table size, chips, rebuys and when the
 * blinds rise. A ring game's definition is a BetWidget.
 */
public class ChipWidget {

	public static final int LIMIT = 0;
	public static final int NO_LIMIT = 1;

	protected String name;
	protected int type;
	protected Amount[] levels;
	protected Preferences options;
	protected boolean betMode;

	/** The definition in the file; a BetWidget if it is a ring game. */
	public static ChipWidget load(File file) {
		ChipWidget widget = new ChipWidget();
		widget.options = new Preferences(file.getPath());
		widget.name = widget.options.getPreference("NAME", file.getName());
		widget.type = "limit".equals(widget.options.getPreference("GAME")) ? LIMIT : NO_LIMIT;
		String[] levels = widget.options.getPreference("LEVELS", "1/2").split(",");
		widget.levels = new Amount[levels.length];
		for (int i = 0; i < levels.length; i++) {
			widget.levels[i] = Amount.parse(levels[i]);
		}
		return widget.options.getBooleanPreference("RING", false) ? new BetWidget(widget) : widget;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}

	/** The blind level, the last one past the end. */
	public Amount getAmount(int level) {
		return levels[Math.min(level, levels.length - 1)];
	}

	public boolean isNoLimit() {
		return type == NO_LIMIT;
	}

	public String getDisplayText() {
		return name;
	}

	public int getPlayers() {
		return options.getIntPreference("PLAYERS", 10);
	}

	public int getTableSize() {
		return options.getIntPreference("TABLE_SIZE", 10);
	}

	public double getStartingStack() {
		return options.getDoublePreference("CHIPS", 1000);
	}

	public double getBuyIn() {
		return options.getDoublePreference("BUY_IN", 0);
	}

	public int getMaxRebuys() {
		return options.getIntPreference("REBUYS", 0);
	}

	/** A player may rebuy with this many chips or fewer. */
	public double getRebuyThreshold() {
		return options.getDoublePreference("REBUY_BELOW", 0);
	}

	public double getRebuyChips() {
		return options.getDoublePreference("REBUY_CHIPS", getStartingStack());
	}

	public double getRebuyCost() {
		return options.getDoublePreference("REBUY_COST", getBuyIn());
	}

	/** Rebuys stop short of taking a stack past this. */
	public double getRebuyCap() {
		return options.getDoublePreference("REBUY_CAP", getStartingStack());
	}

	/** The blinds rise after this many rounds, minutes and players out; 0 where that never raises them. */
	public int getLevelRounds() {
		return options.getIntPreference("LEVEL_ROUNDS", 0);
	}

	public int getLevelMinutes() {
		return options.getIntPreference("LEVEL_MINUTES", 0);
	}

	public int getLevelPlayersOut() {
		return options.getIntPreference("LEVEL_PLAYERS_OUT", 0);
	}

	/** A tournament of bots alone, played at full speed. */
	public boolean isSimulated() {
		return options.getBooleanPreference("SIMULATION", false);
	}
}

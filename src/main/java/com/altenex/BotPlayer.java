package com.altenex;

import com.biotools.meerkat.util.Preferences;

/** The bot seated where no preset's bot can be: the rules bot, on the Rules preset's settings. */
public class BotPlayer extends HoldemStrategy2 {

	public BotPlayer() {
		PlayerRegistry rules = PlayerRegistry.findByName("Rules");
		init(rules == null ? new Preferences() : rules.getPreferences());
	}
}

package com.altenex;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import com.biotools.meerkat.Player;
import com.biotools.meerkat.util.Preferences;
import com.altenex.audio.ErrorLog;

/**
 * A bot preset: a Meerkat preferences file (.pd) with the player's name (PLAYER_NAME), its
 * class (PLAYER_CLASS) and its settings. The presets that ship with the program are in its
 * bots folder, the user's own in the user's folder.
 */
public class PlayerRegistry {

	private static final String NAME = "PLAYER_NAME";
	private static final String CLASS = "PLAYER_CLASS";

	private final Preferences preferences;

	public PlayerRegistry(String path) {
		preferences = new Preferences(path);
	}

	public String getName() {
		return preferences.getPreference(NAME);
	}

	/** The preset's file, which names it for good. */
	public String getId() {
		return preferences.getFileName();
	}

	/** A new player of the preset with the id. */
	public static Player fromId(String id) {
		return createPlayer(new PlayerRegistry(id).getDescriptor());
	}

	/** What a player is made from: the preset's settings. */
	public Preferences getDescriptor() {
		return preferences;
	}

	public String toString() {
		return getName();
	}

	/** The presets that ship with the program, then the user's. */
	public static ArrayList loadPresets() {
		ArrayList all = loadPresetsFrom(AppUtils.getDefaultDirectory());
		all.addAll(loadPresetsFrom(AppUtils.getUserDirectory()));
		return all;
	}

	public static ArrayList loadPresetsFrom(File dir) {
		ArrayList presets = new ArrayList();
		File[] files = dir.listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				if (file.getName().endsWith(".pd")) {
					presets.add(new PlayerRegistry(file.getPath()));
				}
			}
		}
		return presets;
	}

	public static PlayerRegistry findByName(String name) {
		for (Object o : loadPresets()) {
			if (name.equals(((PlayerRegistry) o).getName())) {
				return (PlayerRegistry) o;
			}
		}
		return null;
	}

	/** A new player of the descriptor's class, given its settings; null if it cannot be made. */
	public static Player createPlayer(Preferences descriptor) {
		try {
			Player player = (Player) Class.forName(descriptor.getPreference(CLASS)).getDeclaredConstructor().newInstance();
			player.init(descriptor);
			return player;
		} catch (Exception e) {
			ErrorLog.log(descriptor.getFileName(), e);
			return null;
		}
	}
}

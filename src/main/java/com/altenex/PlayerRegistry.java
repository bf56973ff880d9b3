package com.altenex;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.biotools.meerkat.Player;
import com.biotools.meerkat.util.Preferences;
import com.altenex.audio.ErrorLog;

/**
 * A bot preset: a Meerkat preferences file (.pd) with the player's name (PLAYER_NAME), its
 * class (PLAYER_CLASS), its family (PLAYER_FAMILY: the name of the family's own built-in
 * preset) and its settings. The presets that ship with the program are in its bots folder
 * (built-in: never written), the user's own in the user's folder, each saved as name.pd.
 */
public class PlayerRegistry {

	private static final String NAME = "PLAYER_NAME";
	private static final String CLASS = "PLAYER_CLASS";
	private static final String FAMILY = "PLAYER_FAMILY";
	private static final String EXTENSION = ".pd";

	private final Preferences preferences;

	public PlayerRegistry(String path) {
		preferences = new Preferences(path);
	}

	/** A copy of the preset as its file holds it. */
	public PlayerRegistry(PlayerRegistry other) {
		this(other.getFileName());
	}

	/** The preset in the file, named the name. */
	public PlayerRegistry(String file, String name) {
		this(file);
		setName(name);
	}

	public String getName() {
		return preferences.getPreference(NAME);
	}

	/** Renames the preset, in memory until it is saved. */
	public void setName(String name) {
		preferences.setPreference(NAME, name);
	}

	/** The bot family, which is its folder in the preset manager; null if the file names none. */
	public String getGroup() {
		return preferences.getPreference(FAMILY);
	}

	/** The preset's file, which names it for good. */
	public String getFileName() {
		return preferences.getFileName();
	}

	/** The preset ships with the program, in its bots folder. */
	public boolean isBuiltIn() {
		return AppUtils.getDefaultDirectory().getAbsoluteFile().equals(new File(getFileName()).getAbsoluteFile().getParentFile());
	}

	/** Saves the preset in the folder as name.pd, which is its file from then on. */
	public void setDirectory(File dir) {
		preferences.savePreferences(new File(dir, getName() + EXTENSION));
	}

	/** Deletes the file of a user's preset; a built-in one stays. */
	public void delete() {
		if (!isBuiltIn()) {
			new File(getFileName()).delete();
		}
	}

	/** A new player of the preset with the id. */
	public static Player fromId(String id) {
		return createPlayer(new PlayerRegistry(id).getPreferences());
	}

	/** What a player is made from: the preset's settings. */
	public Preferences getPreferences() {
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
				if (file.getName().endsWith(EXTENSION)) {
					presets.add(new PlayerRegistry(file.getPath()));
				}
			}
		}
		return presets;
	}

	/** One built-in preset per family: the family's own, named after it. */
	public static ArrayList loadGroupPresets() {
		ArrayList groups = new ArrayList();
		for (Object o : loadPresetsFrom(AppUtils.getDefaultDirectory())) {
			PlayerRegistry preset = (PlayerRegistry) o;
			if (preset.getName() != null && preset.getName().equals(preset.getGroup())) {
				groups.add(preset);
			}
		}
		return groups;
	}

	/** Every preset, as the opponent mixes offer them. */
	public static ArrayList getAll() {
		return loadPresets();
	}

	/** The presets are one group, none hidden; a mix's menu offers them by name. */
	public int getGroupId() {
		return 0;
	}

	public boolean isHidden() {
		return false;
	}

	public String getCategory() {
		return getName();
	}

	public static PlayerRegistry findByName(String name) {
		return findByName(name, loadPresets());
	}

	/** The preset of the name among the presets; null if none has it. */
	public static PlayerRegistry findByName(String name, List presets) {
		for (Object o : presets) {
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

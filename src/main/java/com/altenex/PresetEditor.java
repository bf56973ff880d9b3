package com.altenex;

/**
 * The user's own player: the name they play under, kept in their settings.
 */
public class PresetEditor {

	private static final String NAME_KEY = "player.name";
	private static PresetEditor instance;

	public static synchronized PresetEditor getInstance() {
		if (instance == null) {
			instance = new PresetEditor();
		}
		return instance;
	}

	/** The name the user plays under, or null before one is chosen. */
	public String getName() {
		return AppUtils.getPreferences().getPreference(NAME_KEY);
	}

	public void saveAs(String name) {
		AppUtils.getPreferences().setPreference(NAME_KEY, name);
	}

	/** Keeps the current name, or takes the default one if none is chosen yet. */
	public void cancelSave() {
		if (getName() == null) {
			saveAs(AppUtils.getString("NamePrompt.name"));
		}
	}
}

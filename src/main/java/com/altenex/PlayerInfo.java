package com.altenex;

/** A bot the results name: the preset of a player's name, and the kind of bot it makes. */
public class PlayerInfo {

	private final PlayerRegistry preset;

	private PlayerInfo(PlayerRegistry preset) {
		this.preset = preset;
	}

	/** The bot preset of the name, or null if no preset has it. */
	public static PlayerInfo find(String name) {
		PlayerRegistry preset = PlayerRegistry.findByName(name);
		return preset == null ? null : new PlayerInfo(preset);
	}

	public String getName() {
		return preset.getName();
	}

	/** The kind of bot: the name of its class. */
	public String getLabel() {
		String kind = preset.getPreferences().getPreference("PLAYER_CLASS", "");
		return kind.substring(kind.lastIndexOf('.') + 1);
	}

	/** How many presets make this kind of bot. */
	public int getCount() {
		int count = 0;
		for (Object o : PlayerRegistry.loadPresets()) {
			count += getLabel().equals(new PlayerInfo((PlayerRegistry) o).getLabel()) ? 1 : 0;
		}
		return count;
	}
}

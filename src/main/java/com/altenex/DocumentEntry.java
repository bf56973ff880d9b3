package com.altenex;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * A tournament ready to play: its definition and the opponents an opponent mix chose for it,
 * each under a name of its own.
 */
public class DocumentEntry {

	private final List opponents = new ArrayList();
	private ChipWidget definition;

	/** Adds a bot of the preset, named after it ("Odds", then "Odds 2", ...), never as the user. */
	void add(PlayerRegistry preset) {
		String base = preset.getName();
		String name = base;
		for (int n = 2; isTaken(name); n++) {
			name = base + " " + n;
		}
		opponents.add(new PlayerRegistry(preset.getFileName(), name));
	}

	private boolean isTaken(String name) {
		if (name.equalsIgnoreCase(PresetEditor.getInstance().getName())) {
			return true;
		}
		for (Object o : opponents) {
			if (name.equals(((PlayerRegistry) o).getName())) {
				return true;
			}
		}
		return false;
	}

	public List getOpponents() {
		return opponents;
	}

	public ChipWidget getDefinition() {
		return definition;
	}

	public void setDefinition(ChipWidget definition) {
		this.definition = definition;
	}

	/** Offline play opens the table on the tournament against the opponents. */
	public void execute() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				LauncherFrame.play(definition, opponents);
			}
		});
	}
}

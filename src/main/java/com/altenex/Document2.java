package com.altenex;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import com.biotools.meerkat.util.Preferences;
import com.altenex.audio.ResourceLoader;

/**
 * A table line-up of the ring-game set-up screen: its name, notes, group, and the bot presets
 * on seats 2 to 10 (the user has seat 1). Kept as key=value lines (NAME, NOTES, FOLDER,
 * SEAT2..SEAT10) in lineups/ of the user's folder, which the shipped data/lineups seed.
 */
public class Document2 {

	/** The settings key of the line-up chosen last, shown first. */
	private static final String SELECTED_KEY = "ring.lineup";

	private String name;
	private String notes = "";
	private boolean folder;
	private boolean newlyCreated;
	private boolean modified;
	private final List seats = new ArrayList();
	private File file;
	private File source;
	private List opponents = new ArrayList();

	/** The user's line-ups, the one chosen last first, then by file name. */
	public static Vector getRoot() {
		File dir = getFolder();
		if (!dir.exists()) {
			try {
				ResourceLoader.extract(AppUtils.getResource("lineups"), dir);
			} catch (IOException e) {
				AppUtils.logError("cannot copy the line-ups to " + dir + ": " + e);
			}
		}
		Vector documents = new Vector();
		File[] files = dir.listFiles();
		if (files != null) {
			Arrays.sort(files);
			String selected = AppUtils.getPreferences().getPreference(SELECTED_KEY);
			for (File f : files) {
				Document2 document = load(f);
				if (document != null) {
					documents.add(f.getPath().equals(selected) ? 0 : documents.size(), document);
				}
			}
		}
		return documents;
	}

	private static File getFolder() {
		return new File(AppUtils.getUserDirectory(), "lineups");
	}

	/** The line-up in the file, or null when it is none. */
	public static Document2 load(File file) {
		Document2 document = new Document2();
		document.file = file;
		return document.read() ? document : null;
	}

	private boolean read() {
		Preferences values = new Preferences(file.getPath());
		if (values.getPreference("NAME") == null) {
			return false;
		}
		name = values.getPreference("NAME");
		notes = values.getPreference("NOTES", "").replace("\\n", "\n");
		folder = values.getBooleanPreference("FOLDER");
		seats.clear();
		for (int i = 0; i < 9; i++) {
			seats.add(values.getPreference("SEAT" + (i + 2), ""));
		}
		modified = false;
		return true;
	}

	private void write(File target) {
		Preferences values = new Preferences();
		values.setPreference("NAME", name);
		values.setPreference("NOTES", notes.replace("\n", "\\n"));
		values.setPreference("FOLDER", folder);
		for (int i = 0; i < seats.size(); i++) {
			values.setPreference("SEAT" + (i + 2), (String) seats.get(i));
		}
		target.getParentFile().mkdirs();
		values.savePreferences(target);
	}

	/** A new line-up's name: the first of "New line-up", "New line-up 2", ... that no file has. */
	public void initialize() {
		String base = AppUtils.getString("LineUps.newName");
		name = base;
		for (int n = 2; new File(getFolder(), name + ".txt").exists(); n++) {
			name = base + " " + n;
		}
	}

	public void addDefaultEntry() {
		seats.add("");
	}

	/** Writes the line-up to the user's folder, a new one to a file of its own. */
	public void commit() {
		if (newlyCreated) {
			file = new File(getFolder(), name + ".txt");
			newlyCreated = false;
		}
		save();
	}

	public void save() {
		write(file);
		modified = false;
	}

	public void saveAs(File target) {
		write(target);
	}

	/** Drops the changes not saved. */
	public void revert() {
		read();
	}

	public void delete() {
		file.delete();
	}

	/** A copy to play, which saves nothing; its source is this line-up's file. */
	public Document2 copy() {
		Document2 copy = new Document2();
		copy.name = name;
		copy.notes = notes;
		copy.seats.addAll(seats);
		copy.source = file;
		return copy;
	}

	/** Makes the opponents: the presets on the seats, in seat order (names no preset has are left out). */
	public void prepare() {
		opponents = new ArrayList();
		List presets = PlayerRegistry.loadPresets();
		for (Object seat : seats) {
			PlayerRegistry preset = PlayerRegistry.findByName((String) seat, presets);
			if (preset != null) {
				opponents.add(preset);
			}
		}
	}

	public List getOpponents() {
		return opponents;
	}

	/** The line-up seats a bot. */
	public boolean isEnabled() {
		for (Object seat : seats) {
			if (((String) seat).length() > 0) {
				return true;
			}
		}
		return false;
	}

	/** The line-up shown is the one shown first next time. */
	public void setSelected(boolean selected) {
		if (selected && file != null) {
			AppUtils.getPreferences().setPreference(SELECTED_KEY, file.getPath());
		}
	}

	public String getSeat(int index) {
		return (String) seats.get(index);
	}

	public void setSeat(int index, String preset) {
		seats.set(index, preset);
		modified = true;
	}

	public boolean isModified() {
		return modified;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public boolean isFolder() {
		return folder;
	}

	public void setFolder(boolean folder) {
		this.folder = folder;
	}

	public void setNewlyCreated(boolean newlyCreated) {
		this.newlyCreated = newlyCreated;
	}

	public File getFile() {
		return file;
	}

	public File getSource() {
		return source;
	}

	public String toString() {
		return name;
	}
}

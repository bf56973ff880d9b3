package com.altenex;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.swing.table.AbstractTableModel;

import com.biotools.meerkat.util.Preferences;

/**
 * An opponent mix: rows of bots, each a preset, a family's bot at random (a label) or any bot
 * at random, with a weight, the share of the seats in percent. Its file, name.mix, holds
 * key=value lines: NAME, LEGACY, ROWS, then ROW_i_LABEL, ROW_i_BOT and ROW_i_WEIGHT.
 */
public class DocumentModel extends AbstractTableModel {

	private static final String EXTENSION = ".mix";
	private static final String[] COLUMNS = { "Mix.column.number", "Mix.column.bot", "Mix.column.weight" };

	private String name;
	private boolean legacy = true;
	private boolean valid;
	private File file;
	private File folder;
	private List labels = new ArrayList();
	private List slots = new ArrayList();
	private List weights = new ArrayList();

	/** The mix as its file holds it; a new one (one row, any bot, 100) without a file. */
	public void reload() {
		if (getFile() != null && getFile().isFile()) {
			loadFrom(getFile(), legacy);
		} else {
			init();
		}
	}

	/** One row: any bot, the whole weight. */
	public void init() {
		labels.clear();
		slots.clear();
		weights.clear();
		insertRow(0);
		weights.set(0, Integer.valueOf(100));
		fireTableDataChanged();
	}

	public void loadFrom(File from, boolean legacyMode) {
		Preferences p = new Preferences(from.getPath());
		name = p.getPreference("NAME");
		legacy = p.getBooleanPreference("LEGACY", legacyMode);
		valid = name != null;
		file = from;
		labels.clear();
		slots.clear();
		weights.clear();
		List presets = PlayerRegistry.loadPresets();
		for (int i = 0; i < p.getIntPreference("ROWS", 0); i++) {
			String label = p.getPreference("ROW_" + i + "_LABEL", "");
			String bot = p.getPreference("ROW_" + i + "_BOT", "");
			labels.add(label.length() == 0 ? null : label);
			slots.add(bot.length() == 0 ? null : PlayerRegistry.findByName(bot, presets));
			weights.add(Integer.valueOf(p.getIntPreference("ROW_" + i + "_WEIGHT", 0)));
		}
		fireTableDataChanged();
	}

	public boolean isValid() {
		return valid;
	}

	public boolean isLegacy() {
		return legacy;
	}

	public void setLegacy(boolean legacy) {
		this.legacy = legacy;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		valid = name != null;
	}

	public String toString() {
		return name;
	}

	/** The mix becomes name.mix in the folder. */
	public void setFile(File folder) {
		this.folder = folder;
		file = null;
	}

	public File getFile() {
		if (file == null && folder != null && name != null) {
			return new File(folder, name + EXTENSION);
		}
		return file;
	}

	/** The other mix's rows, name and file. */
	public void copyFrom(DocumentModel other) {
		name = other.name;
		legacy = other.legacy;
		valid = other.valid;
		file = other.file;
		folder = other.folder;
		labels = new ArrayList(other.labels);
		slots = new ArrayList(other.slots);
		weights = new ArrayList(other.weights);
		fireTableDataChanged();
	}

	public void save() {
		if (getFile() != null) {
			exportTo(getFile());
		}
	}

	public void flush() {
		save();
	}

	/** Saves the mix in the folder as name.mix, its file from then on. */
	public void saveTo(File folder) {
		setFile(folder);
		save();
	}

	public void exportTo(File to) {
		Preferences p = new Preferences();
		p.setPreference("NAME", name);
		p.setPreference("LEGACY", legacy);
		p.setPreference("ROWS", getEntryCount());
		for (int i = 0; i < getEntryCount(); i++) {
			p.setPreference("ROW_" + i + "_LABEL", labels.get(i) == null ? "" : (String) labels.get(i));
			p.setPreference("ROW_" + i + "_BOT", slots.get(i) == null ? "" : ((PlayerRegistry) slots.get(i)).getName());
			p.setPreference("ROW_" + i + "_WEIGHT", ((Integer) weights.get(i)).intValue());
		}
		p.savePreferences(to);
	}

	/** A new row at the end: any bot, no weight. */
	public void insertRow(int row) {
		labels.add(null);
		slots.add(null);
		weights.add(Integer.valueOf(0));
		fireTableRowsInserted(labels.size() - 1, labels.size() - 1);
	}

	public void removeRow(int row) {
		if (row >= 0 && row < getEntryCount()) {
			labels.remove(row);
			slots.remove(row);
			weights.remove(row);
			fireTableRowsDeleted(row, row);
		}
	}

	public int getEntryCount() {
		return weights.size();
	}

	/** The weights' sum, which should be 100. */
	public int getWeight() {
		int sum = 0;
		for (Object w : weights) {
			sum += ((Integer) w).intValue();
		}
		return sum;
	}

	/** The mix's presets, by row. */
	public DocumentModel getGroup() {
		return this;
	}

	public int getId() {
		return 0;
	}

	/** The row's bot is chosen at random (from its family, if it has one). */
	public void clearSlot(int row) {
		slots.set(row, null);
	}

	public void setSlot(int row, PlayerRegistry preset) {
		slots.set(row, preset);
	}

	/** The mix's rows, by their text. */
	public DocumentModel getEntries() {
		return this;
	}

	/** The row takes any bot at random. */
	public void setText(int row, String text) {
		labels.set(row, null);
		slots.set(row, null);
	}

	/** The row's bot family. */
	public void setLabel(int row, String family) {
		labels.set(row, family);
	}

	/** The opponents of a tournament with the entrants: entrants - 1 presets, each row's share of them by its weight. */
	public DocumentEntry getDocumentAt(int entrants) {
		int seats = Math.max(entrants - 1, 0);
		int rows = getEntryCount();
		int total = getWeight();
		int[] counts = new int[rows];
		double[] rests = new double[rows];
		int given = 0;
		for (int i = 0; i < rows; i++) {
			double share = total > 0 ? seats * ((Integer) weights.get(i)).doubleValue() / total : (double) seats / rows;
			counts[i] = (int) share;
			rests[i] = share - counts[i];
			given += counts[i];
		}
		while (given < seats && rows > 0) {
			int most = 0;
			for (int i = 1; i < rows; i++) {
				if (rests[i] > rests[most]) {
					most = i;
				}
			}
			counts[most]++;
			rests[most] = -1;
			given++;
		}
		List all = PlayerRegistry.loadPresets();
		Random random = new Random();
		DocumentEntry entry = new DocumentEntry();
		for (int i = 0; i < rows; i++) {
			List family = new ArrayList();
			for (Object o : all) {
				if (labels.get(i) != null && labels.get(i).equals(((PlayerRegistry) o).getGroup())) {
					family.add(o);
				}
			}
			if (family.isEmpty()) {
				family = all;
			}
			for (int n = 0; n < counts[i]; n++) {
				PlayerRegistry preset = slots.get(i) != null ? (PlayerRegistry) slots.get(i) : (PlayerRegistry) family.get(random.nextInt(family.size()));
				entry.add(preset);
			}
		}
		return entry;
	}

	public int getRowCount() {
		return getEntryCount();
	}

	public int getColumnCount() {
		return COLUMNS.length;
	}

	public String getColumnName(int column) {
		return AppUtils.getString(COLUMNS[column]);
	}

	public Class getColumnClass(int column) {
		return column == 2 ? Integer.class : String.class;
	}

	public boolean isCellEditable(int row, int column) {
		return column == 2;
	}

	public Object getValueAt(int row, int column) {
		if (column == 0) {
			return Integer.toString(row + 1);
		} else if (column == 2) {
			return weights.get(row);
		} else if (slots.get(row) != null) {
			return ((PlayerRegistry) slots.get(row)).getName();
		} else if (labels.get(row) != null) {
			return labels.get(row) + ": " + AppUtils.getString("Mix.random");
		}
		return AppUtils.getString("Mix.random");
	}

	public void setValueAt(Object value, int row, int column) {
		if (column == 2 && value instanceof Integer && ((Integer) value).intValue() >= 0) {
			weights.set(row, value);
			fireTableCellUpdated(row, column);
		}
	}
}

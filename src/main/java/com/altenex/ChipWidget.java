package com.altenex;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import com.biotools.meerkat.util.Preferences;
import com.altenex.audio.ErrorLog;
import com.altenex.audio.Logger;
import com.altenex.audio.XmlElement;

/**
 * A game's definition: the game (no-limit or limit), its blind levels and, for a tournament,
 * its entrants, table size, chips, buy-ins, payouts and when the blinds rise. A tournament
 * edited by the tournament editor is an XML file, `name.tournament`: its header (an
 * ExportSettings), notes, levels (a PointSeries), payout structure (an ActionSet) and the
 * other keys of offline play (rebuys, simulation) as key=value lines. Offline play's own files
 * are key=value lines (NAME, GAME, LEVELS, PLAYERS, ...), which win over the header's values.
 * A ring game's definition is a BetWidget.
 */
public class ChipWidget {

	private static final String EXTENSION = ".tournament";

	protected ExportSettings header = new ExportSettings();
	protected PointSeries series = new PointSeries();
	protected Preferences options = new Preferences();
	protected boolean betMode;
	protected int sizing = 10;
	protected int sizingUnit = 0;
	private String optionText = "";
	private String notes = "";
	private ActionSet actionSet = new ActionSet();
	private File file;
	private File target;
	private boolean discarded;
	private int selectedLevel;
	/** The option keys of a level's length: in rounds, minutes or players out (the sizing units). */
	private static final String[] LEVEL_KEYS = { "LEVEL_ROUNDS", "LEVEL_MINUTES", "LEVEL_PLAYERS_OUT" };

	/** The definition in the file, XML or key=value lines; a BetWidget if it is a ring game. */
	public static ChipWidget load(File file) {
		String content = Logger.readFile(file);
		if (content != null && content.trim().startsWith("<")) {
			return fromFile(file);
		}
		ChipWidget widget = new ChipWidget();
		widget.options = new Preferences(file.getPath());
		widget.setName(widget.options.getPreference("NAME", file.getName()));
		widget.setPositionIndex("limit".equals(widget.options.getPreference("GAME")) ? 1 : 0);
		String[] levels = widget.options.getPreference("LEVELS", "1/2").split(",");
		for (int i = 0; i < levels.length; i++) {
			widget.series.addPoint(Amount.parse(levels[i]));
		}
		int unit = 0;
		for (int i = 0; i < LEVEL_KEYS.length; i++) {
			if (widget.options.getIntPreference(LEVEL_KEYS[i], 0) > 0) {
				unit = i;
				break;
			}
		}
		widget.setSizing(widget.options.getIntPreference(LEVEL_KEYS[unit], 0), unit);
		return widget.options.getBooleanPreference("RING", false) ? new BetWidget(widget) : widget;
	}

	/** The tournament in the XML file; null if it is none. */
	public static ChipWidget fromFile(File file) {
		ChipWidget widget = new ChipWidget();
		TournamentReader reader = new TournamentReader(widget);
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(file, reader);
		} catch (Exception e) {
			ErrorLog.log(file.getPath(), e);
			return null;
		}
		if (!reader.isTournament()) {
			return null;
		}
		if (widget.series.size() == 0) {
			widget.series = PointSeries.createSample();
		}
		Amount first = widget.series.getPoint(0);
		if (first.getAmount() > 0) {
			widget.sizing = first.getAmount();
		}
		widget.sizingUnit = first.getLevel();
		widget.file = file;
		widget.finish();
		return widget;
	}

	/** The tournaments that ship with the program (locked), then the user's, which replace any of the same name. */
	public static List loadSaved() {
		List saved = new ArrayList();
		addAll(saved, AppUtils.resourceFile("tournaments"), true);
		addAll(saved, getFolder(), false);
		return saved;
	}

	private static void addAll(List saved, File dir, boolean locked) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		Arrays.sort(files);
		for (File f : files) {
			ChipWidget widget = f.getName().endsWith(EXTENSION) ? fromFile(f) : null;
			if (widget != null) {
				widget.header.setLocked(locked);
				for (int i = saved.size() - 1; i >= 0; i--) {
					if (String.valueOf(widget.getName()).equals(((ChipWidget) saved.get(i)).getName())) {
						saved.remove(i);
					}
				}
				saved.add(widget);
			}
		}
	}

	/** The user's tournaments folder. */
	public static File getFolder() {
		File folder = new File(AppUtils.getUserDirectory(), "tournaments");
		folder.mkdirs();
		return folder;
	}

	private static boolean isUserFile(File f) {
		return getFolder().getAbsoluteFile().equals(f.getAbsoluteFile().getParentFile());
	}

	private static List copyPoints(List points) {
		List copy = new ArrayList();
		for (Object o : points) {
			copy.add(new Point2(((Point2) o).getX(), ((Point2) o).getY()));
		}
		return copy;
	}

	public String getName() {
		return header.getTitle();
	}

	public void setName(String name) {
		header.setTitle(name);
	}

	public String getTitle() {
		return getName();
	}

	public String toString() {
		return getName();
	}

	public void setOwner(String owner) {
		header.setAuthor(owner);
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	/** The key=value lines of offline play's other keys. */
	void setOptions(String text) {
		optionText = text.trim();
		options = new Preferences(optionText, "\n");
	}

	/** The buy-ins (Point2: amount and fee). */
	public PointList getPointList() {
		return header.getPageList();
	}

	public void setPointList(PointList list) {
		header.setPageList(new PointList(copyPoints(list.getPoints())));
	}

	public void setPointList(List points) {
		header.setPages(copyPoints(points));
	}

	/** A copy of the buy-ins, for an editor to change. */
	public List getPoints() {
		return copyPoints(header.getPages());
	}

	/** The buy-in played. */
	public int getSelectedRow() {
		return header.getPageIndex();
	}

	public void setSelectedRow(int row) {
		header.setPageIndex(Math.max(row, 0));
	}

	/** The game: 0 no-limit, 1 limit. */
	public int getPositionIndex() {
		return header.getOrientationIndex();
	}

	public void setPositionIndex(int index) {
		header.setOrientationIndex(index);
	}

	public Entry getLink() {
		return header.getLink();
	}

	public void setLink(Entry link) {
		header.setLink(link);
	}

	public void setLinkRange(String from, String to) {
		header.setLinkRange(from, to);
	}

	/** Starting chips. */
	public int getSampleCount() {
		return header.getWidth();
	}

	public void setSampleCount(int chips) {
		header.setWidth(chips);
	}

	/** The least entrants. */
	public int getMinStack() {
		return header.getSpacing();
	}

	public void setMinimum(int entrants) {
		header.setSpacing(entrants);
	}

	/** The most entrants. */
	public int getMaxStack() {
		return header.getPadding();
	}

	public void setMaxStack(int entrants) {
		header.setPadding(entrants);
	}

	/** The entrants who play. */
	public int getStackIndex() {
		return header.getHeight();
	}

	public void setStackIndex(int entrants) {
		header.setHeight(entrants);
	}

	/** Seats per table. */
	public int getMinBet() {
		return header.getCopies();
	}

	public void setMinBet(int seats) {
		header.setCopies(seats);
	}

	/** The blind level play starts at, from 1. */
	public int getBetIndex() {
		return header.getLayout();
	}

	public void setBetIndex(int level) {
		header.setLayout(level);
	}

	/** How many blind levels there are. */
	public int getMaxBet() {
		return series.size();
	}

	/** Money added to the prize pool. */
	public double getCost() {
		return header.getMargin();
	}

	public void setCostValue(int added) {
		header.setMargin(added);
	}

	/** The chips in play: entrants times starting chips. */
	public void setBudget(int chips) {
		header.setScale(chips);
	}

	public PointSeries getRangeSeries() {
		return series;
	}

	public void setRangeSeries(PointSeries series) {
		this.series = series;
	}

	/** How long a level lasts, in the unit of getSizingChoice. */
	public int getSizing() {
		return sizing;
	}

	/** The unit of a level's length: 0 rounds, 1 minutes, 2 players out. */
	public int getSizingChoice() {
		return sizingUnit;
	}

	/** Every level lasts the length in the unit; the last one never ends. */
	public void setSizing(int length, int unit) {
		sizing = length;
		sizingUnit = unit;
		series.scaleAll(length, unit);
	}

	public boolean isCustomSizing() {
		return true;
	}

	public ActionSet getActionSet() {
		return actionSet;
	}

	public void setActionSet(ActionSet actionSet) {
		this.actionSet = actionSet;
	}

	/** There is one kind of opponent mix. */
	public boolean getLegacyMode() {
		return true;
	}

	/** Ships with the program: its file is never written or deleted. */
	public boolean isLocked() {
		return header.isLocked();
	}

	/** Makes the copy new: no file yet, the user's own. */
	public void reset() {
		file = null;
		target = null;
		discarded = false;
		header.setLocked(false);
		setOwner(PresetEditor.getInstance().getName());
	}

	/** After the buy-ins are set, the buy-in played is looked up again. */
	public void finish() {
		header.setPageIndex(header.getPageIndex());
	}

	/** The next persist writes the tournament to this file too, once ("save as"). */
	public void setFile(File file) {
		target = file;
	}

	public File getFile() {
		return file;
	}

	/** Writes the tournament: to the file of setFile, or else as name.tournament in the user's folder, which is its file from then on. */
	public void persist() {
		File to = target;
		target = null;
		if (to == null) {
			to = new File(getFolder(), String.valueOf(getName()).replaceAll("[^\\w .-]", "_") + EXTENSION);
			if (file != null && isUserFile(file) && !file.equals(to)) {
				file.delete();
			}
			file = to;
			header.setLocked(false);
			discarded = false;
		}
		try (Writer out = new FileWriter(to)) {
			out.write(toXml().toString());
		} catch (IOException e) {
			ErrorLog.log(to.getPath(), e);
		}
	}

	/** The tournament is dropped: its file goes, unless it ships with the program. */
	public void discard() {
		discarded = true;
		if (file != null && isUserFile(file)) {
			file.delete();
		}
	}

	/** Its file is in the user's tournaments folder. */
	public boolean isInUserFolder() {
		return file != null && file.isFile() && isUserFile(file);
	}

	public boolean isDiscarded() {
		return discarded;
	}

	public XmlElement toXml() {
		XmlElement root = new XmlElement("tournament");
		root.setAttribute("version", 1);
		root.setAttribute("players", getStackIndex());
		root.addChild(header.toXml());
		XmlElement text = new XmlElement("notes");
		text.setText(notes);
		root.addChild(text);
		root.addChild(series.toPlot());
		if (actionSet.getName() != null) {
			root.addChild(actionSet.toXml());
		}
		text = new XmlElement("options");
		text.setText(optionText);
		root.addChild(text);
		root.setPretty(true);
		return root;
	}

	/** Levels of the clock: how many are played, from the starting level. */
	public int getRoundCount() {
		return Math.max(1, series.size() - (getBetIndex() - 1));
	}

	/** The clock is at the level. */
	public void select(int level, int unused) {
		selectedLevel = level;
	}

	/** The blind level, counted from the starting level; the last one past the end. */
	public Amount getAmount(int level) {
		return series.getPoint(Math.max(0, Math.min(level + getBetIndex() - 1, series.size() - 1)));
	}

	public int getMinPlayers() {
		return options.getIntPreference("MIN_PLAYERS", 2);
	}

	public double getMaxBuyIn() {
		return options.getDoublePreference("MAX_BUY_IN", getBuyIn());
	}

	public double getMinBuyIn() {
		return options.getDoublePreference("MIN_BUY_IN", getBuyIn());
	}

	public boolean getLimit() {
		return !isNoLimit();
	}

	public boolean hasStrategy() {
		return options.getBooleanPreference("STORED_CARDS", false);
	}
	public boolean isNoLimit() {
		return getPositionIndex() == 0;
	}

	public String getDisplayText() {
		return getName();
	}

	public int getPlayers() {
		return options.getIntPreference("PLAYERS", getStackIndex());
	}

	public int getTableSize() {
		return options.getIntPreference("TABLE_SIZE", getMinBet());
	}

	public double getStartingStack() {
		return options.getDoublePreference("CHIPS", getSampleCount());
	}

	/** The buy-in played, without its fee. */
	public double getBuyIn() {
		List points = header.getPages();
		Point2 buyIn = getSelectedRow() < points.size() ? (Point2) points.get(getSelectedRow()) : header.getPosition();
		return options.getDoublePreference("BUY_IN", buyIn.getScale());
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
		return options.getIntPreference("LEVEL_ROUNDS", sizingUnit == 0 ? sizing : 0);
	}

	public int getLevelMinutes() {
		return options.getIntPreference("LEVEL_MINUTES", sizingUnit == 1 ? sizing : 0);
	}

	public int getLevelPlayersOut() {
		return options.getIntPreference("LEVEL_PLAYERS_OUT", sizingUnit == 2 ? sizing : 0);
	}

	/**
	 * A shootout: the format "shootout" (FORMAT in key=value lines, the header's format in a
	 * tournament file). Each table plays down to one player, who goes on to the next round's table.
	 */
	public boolean isShootout() {
		return "shootout".equals(options.getPreference("FORMAT", header.getPaperSize()));
	}

	/** A tournament of bots alone, played at full speed. */
	public boolean isSimulated() {
		return options.getBooleanPreference("SIMULATION", false);
	}

	// The lobby's new game: each value is an option key, read back by load.
	public Object getConfig() {
		return serialize();
	}

	public int getIndexCount() {
		return series.size();
	}

	public int getItemCount() {
		return getPlayers();
	}

	public int getMaxLevel() {
		return getMaxBet();
	}

	public int getMaxPlayers() {
		return getPlayers();
	}

	public ChipWidget getOptions() {
		return this;
	}

	public void setEnabled(boolean b) {
		options.setPreference("STORED_CARDS", b);
	}

	public int getStack() {
		return (int) getStartingStack();
	}

	public int getThreshold() {
		return getTableSize();
	}

	public boolean isBatchMode() {
		return !options.getBooleanPreference("RING", false);
	}

	public void setActive(boolean b) {
		options.setPreference("SIMULATION", b);
	}

	public void setChanged(boolean b) {
		header.setModified(b);
	}

	public void setFirstValue(int i) {
		options.setPreference("MIN_PLAYERS", i);
	}

	public void setInitialValue(int i) {
		options.setPreference("PLAYERS", i);
	}

	public void setInterval(int length, int unit) {
		setSizing(length, unit);
	}

	public void setLength(int i) {
		options.setPreference("CHIPS", i);
	}

	public void setLevel(int i) {
		setBetIndex(i);
	}

	public void setMaxPlayers(int i) {
		options.setPreference("PLAYERS", i);
	}

	public void setMinCount(int i) {
		options.setPreference("LEVEL_PLAYERS_OUT", i);
	}

	public void setMinPlayers(int i) {
		options.setPreference("MIN_PLAYERS", i);
	}

	public void setMode(int i) {
		setPositionIndex(i);
	}

	public void setPotSize(int a, int b) {
		options.setPreference("BUY_IN", a);
	}

	public void setRanges(java.util.ArrayList l) {
		setPointList(l);
	}

	public void setSecondValue(int i) {
		options.setPreference("TABLE_SIZE", i);
	}

	public void setSimpleXml(boolean b) {
		options.setPreference("SIMPLE_XML", b);
	}

	public void setStack(int i) {
		options.setPreference("CHIPS", i);
	}

	public void setStartIndex(int i) {
		setBetIndex(i);
	}

	/** The key=value text load reads: the options, the game and the levels. */
	public String serialize() {
		options.setPreference("GAME", getPositionIndex() == 1 ? "limit" : "no-limit");
		StringBuilder levels = new StringBuilder();
		for (int i = 0; i < series.size(); i++) {
			Amount a = series.getPoint(i);
			levels.append(i == 0 ? "" : ",").append(a.getSmall() + "/" + a.getBig() + "/" + a.getAnte());
		}
		options.setPreference("LEVELS", levels.toString());
		// the length in rounds or minutes of the file loaded goes when another unit is chosen
		for (int i = 0; i < 2; i++) {
			if (i != sizingUnit) {
				options.setPreference(LEVEL_KEYS[i], 0);
			}
		}
		options.setPreference(LEVEL_KEYS[sizingUnit], sizing);
		return options.toString();
	}
}

package com.altenex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;


/**
 * A tournament's standings as a table: place, player, chips and result. A click on a
 * header sorts by that column (again: the other way); by place to begin with.
 */
public class RecordTableModel extends AbstractTableModel {

	private static final String[] KEYS = { "Standings.place", "Standings.player", "Standings.chips", "Standings.result" };

	private List profiles = new ArrayList();
	private int sortColumn;
	private boolean ascending = true;

	/** Shows the tournament's players. */
	public void setData(DataChange standings) {
		profiles = standings.getProfiles();
		refresh();
	}

	public PlayerProfile profileAt(int row) {
		return row < profiles.size() ? (PlayerProfile) profiles.get(row) : null;
	}

	/** Sorts by the column; by the same column again, the other way. */
	public void sortBy(int column) {
		ascending = column != sortColumn || !ascending;
		sortColumn = column;
		refresh();
	}

	/** Sorts again and shows the rows anew. */
	public void refresh() {
		Comparator order = sortColumn == 1 ? new SortComparator(this) : sortColumn == 2 ? new BankrollComparator(this) : (Comparator) new OwnerScoreComparator(this);
		Collections.sort(profiles, order);
		fireTableDataChanged();
	}

	static boolean isAscending(RecordTableModel model) {
		return model.ascending;
	}

	/** What the sort column ranks players by. */
	static RecordTableModel scorer(RecordTableModel model) {
		return model;
	}

	/** The player's value in the sort column: the place (those still in first, by their chips), or the result. */
	double scoreOf(PlayerProfile profile) {
		if (sortColumn == 3) {
			return profile.getScore();
		}
		return profile.getPosition() > 0 ? profile.getPosition() : -profile.getStack() / 1e9;
	}

	public int getRowCount() {
		return profiles.size();
	}

	public int getColumnCount() {
		return KEYS.length;
	}

	public String getColumnName(int column) {
		return AppUtils.getString(KEYS[column]);
	}

	public Object getValueAt(int row, int column) {
		PlayerProfile profile = profileAt(row);
		switch (column) {
		case 0:
			return profile.getPosition() > 0 ? Integer.toString(profile.getPosition()) : "-";
		case 1:
			return profile.getName();
		case 2:
			return AbstractRowModel.numberFormat.format(profile.getStack());
		default:
			return AbstractRowModel.numberFormat.format(profile.getScore());
		}
	}
}

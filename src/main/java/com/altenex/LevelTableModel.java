/*
 * Shows the panel's levels as a four-column table, reading every cell through the owner's current
 * series, so a series set later shows once the panel fires a data change. Edits write straight
 * into the row's Amount.
 */
package com.altenex;

import javax.swing.table.AbstractTableModel;

/** The blind levels' table: each level's number, small blind, big blind and ante. */
class LevelTableModel extends AbstractTableModel {
	private static final String[] COLUMNS = { "Levels.number", "Levels.small", "Levels.big", "Levels.ante" };

	final LevelEditorPanel owner;

	LevelTableModel(LevelEditorPanel owner) {
		this.owner = owner;
	}

	public int getRowCount() {
		return owner.getSeries().size();
	}

	public int getColumnCount() {
		return COLUMNS.length;
	}

	public String getColumnName(int column) {
		return AppUtils.getString(COLUMNS[column]);
	}

	public Class getColumnClass(int column) {
		return column == 0 ? String.class : Double.class;
	}

	public boolean isCellEditable(int row, int column) {
		return column > 0;
	}

	public Object getValueAt(int row, int column) {
		// The small blind is the level's middle amount, the big blind its high one, and the ante
		// its low one.
		Amount level = owner.getSeries().getPoint(row);
		switch (column) {
		case 0:
			return Integer.toString(row + 1);
		case 1:
			return Double.valueOf(level.getMid());
		case 2:
			return Double.valueOf(level.getHigh());
		default:
			return Double.valueOf(level.getLow());
		}
	}

	public void setValueAt(Object value, int row, int column) {
		double amount = ((Number) value).doubleValue();
		// A negative amount leaves the level as it was and fires no event.
		if (amount < 0) {
			return;
		}
		Amount level = owner.getSeries().getPoint(row);
		if (column == 1) {
			level.setMid(amount);
		} else if (column == 2) {
			level.setHigh(amount);
		} else {
			level.setLow(amount);
		}
		fireTableRowsUpdated(row, row);
	}
}

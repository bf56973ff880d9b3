/*
 * Shows the owner's buy-ins as rows of two editable numbers, the amount and then the fee. Each
 * call reads them again from the panel's point list.
 */
package com.altenex;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/** The buy-ins' table: the amount and the fee of each, both editable. */
class PointTableModel extends AbstractTableModel {
	private static final String[] COLUMNS = { "Editor.buyIn", "Editor.fee" };

	final PointListPanel owner;

	/** The table of the owner's buy-ins, the points shown first. */
	PointTableModel(PointListPanel owner, List points) {
		this.owner = owner;
	}

	public int getRowCount() {
		// The row count follows the panel's list at each call, so buy-ins that are added or
		// removed show up when the table is redrawn.
		return PointListPanel.getModelOf(owner).size2();
	}

	public int getColumnCount() {
		return COLUMNS.length;
	}

	public String getColumnName(int column) {
		return AppUtils.getString(COLUMNS[column]);
	}

	public Class getColumnClass(int column) {
		return Double.class;
	}

	public boolean isCellEditable(int row, int column) {
		return true;
	}

	public Object getValueAt(int row, int column) {
		PointList points = PointListPanel.getModelOf(owner);
		return Double.valueOf(column == 0 ? points.getX(row) : points.getY(row));
	}

	public void setValueAt(Object value, int row, int column) {
		double amount = ((Number) value).doubleValue();
		// A negative entry is dropped with no change and no event, while zero is kept.
		if (amount < 0) {
			return;
		}
		if (column == 0) {
			PointListPanel.getModelOf(owner).setX(row, amount);
		} else {
			PointListPanel.getModelOf(owner).setY(row, amount);
		}
		fireTableCellUpdated(row, column);
		// After the cell is redrawn, the panel fires its own change, which passes the edit on to
		// the panel's listeners.
		owner.firePropertyChange();
	}
}

package com.altenex;

import javax.swing.table.AbstractTableModel;

import com.altenex.settings.StripedTable;

/** The buy-ins' table of a PointListPanel. */
class PointTable extends StripedTable {
	final PointListPanel owner;

	/**
	 * The model goes to StripedTable; the owner is only stored.
	 */
	PointTable(PointListPanel owner, AbstractTableModel model) {
		super(model);
		this.owner = owner;
	}
}

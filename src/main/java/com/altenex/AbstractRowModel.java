package com.altenex;

import java.text.DecimalFormat;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/** A table model over a list of rows: the subclass names the columns and gives the cells; each column has a tooltip. */
public abstract class AbstractRowModel extends AbstractTableModel {

	public static final DecimalFormat amountFormat = new DecimalFormat("#,##0.00");
	public static final DecimalFormat numberFormat = new DecimalFormat("#,##0.##");
	public static final DecimalFormat decimalFormat = new DecimalFormat("0.00");
	public static final DecimalFormat frequencyFormat = new DecimalFormat("#,##0.00");
	public static final DecimalFormat weightFormat = new DecimalFormat("#,##0.00");
	public static final DecimalFormat valueFormat = new DecimalFormat("#,##0.00");

	protected final List rows;

	public AbstractRowModel(List rows) {
		this.rows = rows;
	}

	public abstract String[] getColumnNames();

	public Object getRow(int row) {
		return row < rows.size() ? rows.get(row) : null;
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return getColumnNames().length;
	}

	public String getColumnName(int column) {
		return getColumnNames()[column];
	}

	/** What the column shows, for its header's tooltip. */
	public String getColumnTooltip(int column) {
		return getColumnName(column);
	}
}

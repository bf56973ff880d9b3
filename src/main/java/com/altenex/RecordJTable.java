package com.altenex;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** The standings' table: each cell in the font and colour its panel gives its player. */
class RecordJTable extends JTable {

	final RecordTablePanel panel;

	RecordJTable(RecordTablePanel panel) {
		this.panel = panel;
	}

	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		return panel.prepareCell(super.prepareRenderer(renderer, row, column), row, column);
	}
}

package com.altenex;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** A blind of the levels' table, in red when it is out of order (an ante above the small blind, a small blind above the big one). */
class LevelCellRenderer extends DefaultTableCellRenderer {
	final LevelEditorPanel owner;
	final int column;

	LevelCellRenderer(LevelEditorPanel owner, int column) {
		this.owner = owner;
		this.column = column;
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int col) {
		Component c = super.getTableCellRendererComponent(table, value, selected, focused, row, col);
		int mode = column == 3 ? 1 : column == 1 ? 2 : 3;
		c.setForeground(owner.getSeries().needsWarning(row, mode) ? Color.RED : selected ? table.getSelectionForeground() : table.getForeground());
		return c;
	}
}

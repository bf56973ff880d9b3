package com.altenex;

import javax.swing.table.AbstractTableModel;

/** ItemTable's seats: row 0 the user, rows 1 to 9 the line-up's seats 2 to 10, and the text each shows. */
public class SeatTableModel extends AbstractTableModel {

	private Document2 document;
	private final String[] texts = new String[10];

	public int getRowCount() {
		return texts.length;
	}

	public int getColumnCount() {
		return 2;
	}

	public String getColumnName(int column) {
		return AppUtils.getString(column == 0 ? "RingSetup.seat" : "RingSetup.player");
	}

	public Object getValueAt(int row, int column) {
		return column == 0 ? String.valueOf(row + 1) : texts[row];
	}

	public void setValueAt(Object text, int row, int column) {
		texts[row] = (String) text;
		fireTableRowsUpdated(row, row);
	}

	/** The user's name on row 0; on a line-up seat, the preset's name ("" for none). */
	public void setValue(int row, String key) {
		if (row == 0) {
			setValueAt(key, 0, 1);
		} else if (document != null) {
			document.setSeat(row - 1, key);
		}
	}

	Document2 getDocument() {
		return document;
	}

	void setDocument(Document2 document) {
		this.document = document;
		for (int row = 1; row < texts.length; row++) {
			String key = document == null ? "" : document.getSeat(row - 1);
			texts[row] = key.length() > 0 ? key : AppUtils.getString("RingSetup.empty");
		}
		fireTableDataChanged();
	}
}

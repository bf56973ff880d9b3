package com.altenex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A click on a standings header sorts by its column. */
class HeaderClickListener extends MouseAdapter {

	final RecordTablePanel panel;

	HeaderClickListener(RecordTablePanel panel) {
		this.panel = panel;
	}

	public void mouseClicked(MouseEvent e) {
		int column = panel.getTable().columnAtPoint(e.getPoint());
		if (column >= 0) {
			RecordTablePanel.modelOf(panel).sortBy(panel.getTable().convertColumnIndexToModel(column));
		}
	}
}

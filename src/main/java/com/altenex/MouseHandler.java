package com.altenex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A click in the grouped sessions' first column shows or hides the group; a double click lists its hands. */
class MouseHandler extends MouseAdapter {

	final ItemListPanel owner;

	MouseHandler(ItemListPanel owner) {
		this.owner = owner;
	}

	public void mouseClicked(MouseEvent e) {
		int row = owner.table.rowAtPoint(e.getPoint());
		if (row < 0) {
			return;
		}
		if (e.getClickCount() == 2) {
			ItemListPanel.editSelectedOf(owner);
		} else if (owner.table.columnAtPoint(e.getPoint()) == 0) {
			ItemSummary item = ItemListPanel.itemAt(owner, row);
			ItemListPanel.setItemActive(owner, item, item.hidden);
		}
	}
}

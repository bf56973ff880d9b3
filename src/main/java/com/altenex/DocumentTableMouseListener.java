package com.altenex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A right click on a row of the mix: the row is chosen and the bots' menu opens. */
class DocumentTableMouseListener extends MouseAdapter {
	final DocumentPanel owner;

	DocumentTableMouseListener(DocumentPanel owner) {
		this.owner = owner;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		showPopup(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		showPopup(e);
	}

	private void showPopup(MouseEvent e) {
		if (e.isPopupTrigger()) {
			int row = owner.table.rowAtPoint(e.getPoint());
			if (row >= 0) {
				owner.table.setRowSelectionInterval(row, row);
				DocumentPanel.accessShowPopup(owner, owner.table.columnAtPoint(e.getPoint()), e.getX(), e.getY());
			}
		}
	}
}

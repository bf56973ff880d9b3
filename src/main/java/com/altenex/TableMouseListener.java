/*
 * Sends both presses and releases through one check, so a popup trigger reported on either event
 * opens the menu.
 */
package com.altenex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A click chooses the table's row; the popup trigger opens its menu. */
class TableMouseListener extends MouseAdapter {
	final HandTable owner;

	TableMouseListener(HandTable owner) {
		this.owner = owner;
	}

	public void mousePressed(MouseEvent e) {
		released(e);
	}

	public void mouseReleased(MouseEvent e) {
		released(e);
	}

	private void released(MouseEvent e) {
		if (e.isPopupTrigger()) {
			HandTable.handleMouse(owner, e);
		} else if (e.getID() == MouseEvent.MOUSE_PRESSED) {
			// rowAtPoint gives -1 off the rows, and then nothing is selected; a plain release
			// selects nothing.
			int row = owner.rowAtPoint(e.getPoint());
			if (row >= 0) {
				HandTable.selectAndFire(owner, owner.getItemModel().getItem(row), true);
			}
		}
	}
}

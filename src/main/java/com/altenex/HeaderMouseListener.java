/*
 * A click on the hand table's header sorts its item model by the clicked column, turned from view
 * order into model order first.
 */
package com.altenex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HeaderMouseListener extends MouseAdapter {
	final HandTable owner;

	HeaderMouseListener(HandTable owner) {
		this.owner = owner;
	}

	public void mouseClicked(MouseEvent e) {
		owner.getItemModel().sortBy(owner.convertColumnIndexToModel(owner.getTableHeader().columnAtPoint(e.getPoint())));
	}
}

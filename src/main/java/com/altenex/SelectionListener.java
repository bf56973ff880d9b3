package com.altenex;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** A buy-in chosen: it can be removed unless it is the first, and the editor hears of it. */
class SelectionListener implements ListSelectionListener {
	final PointListPanel owner;

	SelectionListener(PointListPanel owner) {
		this.owner = owner;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		PointListPanel.getRemoveButtonOf(owner).setEnabled(owner.getSelectedRow() > 0);
		owner.fireSelectionChanged();
	}
}

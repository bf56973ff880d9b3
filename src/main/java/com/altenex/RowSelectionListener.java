package com.altenex;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** A row of the mix chosen: it can be removed. */
class RowSelectionListener implements ListSelectionListener {
	final DocumentPanel owner;

	RowSelectionListener(DocumentPanel owner) {
		this.owner = owner;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		DocumentPanel.accessDeleteButton(owner).setEnabled(owner.table.getSelectedRow() >= 0);
	}
}

package com.altenex;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** A weight edited in the mix's table: the total shows again. */
class TablePropertyListener implements PropertyChangeListener {
	final DocumentPanel owner;

	TablePropertyListener(DocumentPanel owner) {
		this.owner = owner;
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		DocumentPanel.accessRefreshStatus(owner);
	}
}

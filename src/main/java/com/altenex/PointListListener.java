package com.altenex;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** A buy-in added, removed or changed: the payouts follow. */
class PointListListener implements PropertyChangeListener {
	final StrategyEditorPanel owner;

	PointListListener(StrategyEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		owner.setEditing(true);
		StrategyEditorPanel.accessRefreshCost(owner);
	}
}

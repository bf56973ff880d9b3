package com.altenex;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Another tab: its table's choice is the current table. */
class TabChangeListener implements ChangeListener {
	final ServerList owner;

	TabChangeListener(ServerList owner) {
		this.owner = owner;
	}

	public void stateChanged(ChangeEvent e) {
		owner.setCurrentItem(null, false);
	}
}

/*
 * Asks its owner to refresh on every item state change, whether selected or deselected.
 */
package com.altenex;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ReloadOnItemChange implements ItemListener {
	final ItemOwner owner;

	ReloadOnItemChange(ItemOwner itemOwner) {
		this.owner = itemOwner;
	}

	@Override
	public void itemStateChanged(ItemEvent event) {
		owner.refresh();
	}
}

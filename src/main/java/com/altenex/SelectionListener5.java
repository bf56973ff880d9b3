/*
 * On each selection, moves the owner's view to the selector's index and refreshes it with the
 * updating flag raised for the refresh.
 */
package com.altenex;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SelectionListener5 implements ItemListener
{
	final DisplayPanel owner;


	public void itemStateChanged(ItemEvent e)
	{
		// A change fires a deselection and a selection; only the selection is handled.
		if (e.getStateChange() == ItemEvent.DESELECTED)
			return;
		owner.getView().select(owner.getSelector().getSelectedIndex());
		owner.setUpdating(true);
		owner.getView().refresh();
		owner.setUpdating(false);
	}


	SelectionListener5(DisplayPanel owner)
	{
		this.owner = owner;
	}
}

/*
 * On every item state change, selected or deselected alike, calls the static ItemOwner.refresh
 * with the held owner.
 */
package com.altenex;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemToggleListener implements ItemListener
{
	final ItemOwner owner;

	ItemToggleListener(ItemOwner owner2)
	{
		owner = owner2;
	}

	@Override
	public void itemStateChanged(ItemEvent e)
	{
		ItemOwner.refresh(owner);
	}
}

/*
 * Answers every list selection change by calling ItemListPanel.refreshSelectionOf for the owner,
 * without reading the event.
 */
package com.altenex;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ListSelectionHandler implements ListSelectionListener
{
	final ItemListPanel owner;

	ListSelectionHandler(ItemListPanel owner)
	{
		this.owner = owner;
	}

	public void valueChanged(ListSelectionEvent e)
	{
		ItemListPanel.refreshSelectionOf(owner);
	}
}

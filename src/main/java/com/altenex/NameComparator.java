package com.altenex;

import java.util.Comparator;

/** The tables by name, in the model's order. */
class NameComparator implements Comparator {
	final ItemTableModel4 owner;

	NameComparator(ItemTableModel4 owner) {
		this.owner = owner;
	}

	public int compare(Object o1, Object o2) {
		int order = ((Item) o1).getName().compareToIgnoreCase(((Item) o2).getName());
		return ItemTableModel4.isAscending(owner) ? order : -order;
	}
}

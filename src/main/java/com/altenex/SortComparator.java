/*
 * Orders player profiles by name, reversing the order when the owning table model is not
 * ascending.
 */
package com.altenex;

import java.util.Comparator;

/** Class to sort players by name.
 */
class SortComparator implements Comparator {
	final RecordTableModel owner;
	SortComparator(RecordTableModel owner) {
		this.owner = owner;
	}
	public int compare(Object obj, Object obj1) {
		PlayerProfile m1 = (PlayerProfile) obj;
		PlayerProfile m2 = (PlayerProfile) obj1;
		// Multiplying by -1 flips the order; the direction is read on every compare, so a change
		// takes effect at the next sort.
		return m1.getName().compareTo(m2.getName()) * (RecordTableModel.isAscending( this.owner) ? +1 : -1);
	}
}

package com.altenex;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** A line of the grouped sessions: the sessions of one kind of game and what the user's hands in them came to. */
public class ItemSummary implements Comparable {

	final ItemListPanel owner;
	String name;
	double amount;
	double chips;
	int count;
	double weight;
	double value;
	int recordCount;
	boolean hidden;
	final Set seats = new HashSet();
	final List cards = new ArrayList();

	ItemSummary(ItemListPanel owner) {
		this.owner = owner;
	}

	public int compareTo(Object o) {
		return name.compareTo(((ItemSummary) o).name);
	}
}

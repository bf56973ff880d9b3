/*
 * Holds one lobby table as the server reported it: a fixed id, type, name, stakes and status text,
 * with status flags and a seat list that can be replaced. The flag constants are single bits, each
 * tested by its own is-method. Many other accessors return a fixed answer or repeat a field under
 * another name, so list and sorting code can ask every table the same questions.
 */
package com.altenex;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/** One table of the lobby: its id, name, stakes, status and its seats (CardInfo entries). */
public class Item {
	/** Status flags: the lobby's tabs. */
	static final int ACTIVE = 1, PENDING = 2, ARCHIVED = 4, EXPIRED = 8, TRIAL = 16, BLOCKED = 32;
	/** The type of a table opened without a password. */
	static final int OPEN = 13;

	private final String id;
	private final int type;
	private final String name;
	private final String stakes;
	private final String status;
	/**
	 * A bit set of the status constants; setStatus replaces it whole. For example, 5 is ACTIVE
	 * plus ARCHIVED, and 17 is ACTIVE plus TRIAL.
	 */
	private int flags;
	/**
	 * Seats as CardInfo entries; setEntries puts the caller's list itself in place, so later
	 * changes to that list show here.
	 */
	private List entries = new ArrayList();

	public Item(String id, int type, String name, String stakes, String status, int flags) {
		this.id = id;
		this.type = type;
		this.name = name;
		this.stakes = stakes;
		this.status = status;
		this.flags = flags;
	}

	public String getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getKey() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public String getCategory() {
		return null;
	}

	public String getSize() {
		return stakes;
	}

	/**
	 * getDate returns the status text, and hasDate answers false.
	 */
	public Comparable getDate() {
		return status;
	}

	public Comparable getSortKey() {
		return name;
	}

	public boolean hasDate() {
		return false;
	}

	/**
	 * This and getNumber both count every entry in the seat list, whatever its status.
	 */
	public int getCount() {
		return entries.size();
	}

	public int getNumber() {
		return entries.size();
	}

	/** Marks the server does not send: no table has them. */
	public boolean isPinned() {
		return false;
	}

	public boolean isHidden() {
		return false;
	}

	public boolean isHighlighted() {
		return false;
	}

	public boolean isPreferred() {
		return false;
	}

	public boolean isFlagged() {
		return false;
	}

	public boolean isTop() {
		return false;
	}

	public boolean isBottom() {
		return false;
	}

	public boolean isEnabled() {
		return true;
	}

	/**
	 * Each test masks one bit, so several can be true at once: flags 17 make both isActive and
	 * isTrial true.
	 */
	public boolean isBlocked() {
		return (flags & BLOCKED) != 0;
	}

	public boolean isActive() {
		return (flags & ACTIVE) != 0;
	}

	public boolean isPending() {
		return (flags & PENDING) != 0;
	}

	public boolean isArchived() {
		return (flags & ARCHIVED) != 0;
	}

	public boolean isExpired() {
		return (flags & EXPIRED) != 0;
	}

	public boolean isTrial() {
		return (flags & TRIAL) != 0;
	}

	public boolean isQueued() {
		return false;
	}

	public boolean isPrimary() {
		return false;
	}

	public boolean isNormal() {
		return true;
	}

	public ImageIcon getIcon(JLabel label) {
		return null;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * getEntries and getItems return the same live list, so changes through either alter this
	 * item.
	 */
	public List getEntries() {
		return entries;
	}

	public List getItems() {
		return entries;
	}

	public void setEntries(List entries) {
		this.entries = entries;
	}

	/**
	 * Replaces the flags only; the status text given to the constructor stays.
	 */
	public void setStatus(int flags) {
		this.flags = flags;
	}
}

/*
 * Feeds the grouped-sessions table from ItemSummary rows. Column names are looked up once, at
 * construction, from the keys. The first column is a Boolean and every other column is text.
 */
package com.altenex;

import java.util.List;

/** The grouped sessions' table: shown, the game, sessions, hands, pots taken, result, tournament chips. */
public class ItemTableModel2 extends AbstractRowModel {

	/**
	 * The key order fixes the column order, and getValueAt's cases must follow it.
	 */
	private static final String[] KEYS = { "Groups.shown", "Groups.game", "Groups.sessions", "Groups.hands", "Groups.taken", "Groups.result", "Groups.chips" };

	final ItemListPanel owner;
	private final String[] names = new String[KEYS.length];

	public ItemTableModel2(ItemListPanel owner, List items) {
		super(items);
		this.owner = owner;
		for (int i = 0; i < KEYS.length; i++) {
			names[i] = AppUtils.getString(KEYS[i]);
		}
	}

	public String[] getColumnNames() {
		return names;
	}

	public Class getColumnClass(int column) {
		// As a Boolean, column 0 gets JTable's checkbox renderer.
		return column == 0 ? Boolean.class : String.class;
	}

	public Object getValueAt(int row, int column) {
		ItemSummary item = (ItemSummary) getRow(row);
		switch (column) {
		case 0:
			// The box shows the opposite of hidden, so a ticked row is a shown group.
			return Boolean.valueOf(!item.hidden);
		case 1:
			return Cache.lookup(item.name);
		case 2:
			// Sessions are the size of the seats set, so an entry added twice counts once.
			return Integer.toString(item.seats.size());
		case 3:
			return Integer.toString(item.recordCount);
		case 4:
			return amountFormat.format(item.amount);
		case 5:
			return amountFormat.format(item.value);
		default:
			// Column 6 and any higher index end up here; when count is 0 the cell is blank instead
			// of a formatted 0.
			return item.count == 0 ? "" : amountFormat.format(item.chips);
		}
	}
}

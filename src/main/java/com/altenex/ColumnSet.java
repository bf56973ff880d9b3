package com.altenex;

/**
 * The columns of a players table (PlayerTableModel), each of a kind: 0 the player, 2 hands,
 * 1 won (weighted), 12 put in, 8 ring sessions, 9 tournaments, 10 who the player is.
 */
public class ColumnSet {

	private static final int[] KINDS = { 0, 2, 1, 12, 8, 9, 10 };

	private final int[] kinds = KINDS;

	public static String[] defaultNames() {
		String[] names = new String[KINDS.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = AppUtils.getString("Players.column" + KINDS[i]);
		}
		return names;
	}

	public static String[] defaultTitles() {
		String[] titles = new String[KINDS.length];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = AppUtils.getString("Players.column" + KINDS[i] + ".tip");
		}
		return titles;
	}

	/** The kind of the table's column. */
	public static int kindOf(ColumnSet columns, int column) {
		return columns.kinds[column];
	}
}

package com.altenex;

import javax.swing.table.AbstractTableModel;

/**
 * The hand categories' table: a row for each category, the best first, and a column for the
 * flop, the turn and the river. A street dealt marks the category made there; a street to come
 * shows the share of its deals that end in each category.
 */
public class HandTableModel extends AbstractTableModel {

	private static final String[] COLUMNS = {"HandCategories.hand", "HandCategories.flop", "HandCategories.turn", "HandCategories.river"};

	final HandTablePanel owner;

	public HandTableModel(HandTablePanel owner) {
		this.owner = owner;
	}

	public int getRowCount() {
		return HandEvaluator2.CATEGORIES;
	}

	public int getColumnCount() {
		return COLUMNS.length;
	}

	public String getColumnName(int column) {
		return AppUtils.getString(COLUMNS[column]);
	}

	/** The category of the row. */
	static int categoryAt(int row) {
		return HandEvaluator2.CATEGORIES - 1 - row;
	}

	public Object getValueAt(int row, int column) {
		int category = categoryAt(row);
		if (column == 0) {
			return AppUtils.getString("HandCategories.c" + category);
		}
		if (owner.baseEvaluator != null) {
			owner.baseEvaluator.setCardsAhead(column + 2);
			return HandTablePanel.decimalFormat.format(owner.baseEvaluator.getShare(category));
		}
		HandEvaluator2 evaluator = column == 2 ? owner.firstEvaluator : column == 3 ? owner.secondEvaluator : null;
		if (evaluator != null) {
			return HandTablePanel.decimalFormat.format(evaluator.getShare(category));
		}
		return getDealt(column) == category ? HandTablePanel.decimalFormat.format(1) : "";
	}

	/** The category made on the street of the column, -1 if it is not dealt. */
	int getDealt(int column) {
		return column == 1 ? owner.rank : column == 2 ? owner.secondRank : column == 3 ? owner.thirdRank : -1;
	}
}

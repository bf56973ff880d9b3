/*
 * Supplies the cells of a player table: each row is an ItemGroup, and ColumnSet.kindOf maps a
 * column index to the kind of value shown. Amounts are formatted with the inherited amountFormat,
 * a missing row yields null, and kinds not listed give an empty string.
 */
package com.altenex;

import java.util.List;

public class PlayerTableModel extends AbstractRowModel {

	private String[] columnNames = ColumnSet.defaultNames();
	private String[] columnTitles = ColumnSet.defaultTitles();
	final ColumnSet columns;

	public PlayerTableModel(ColumnSet columns, List items) {
		super(items);
		this.columns = columns;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {

		Object obj = getRow(rowIndex);
		if (obj == null) {
			return null;
		}
		ItemGroup item = (ItemGroup) obj;

		switch (ColumnSet.kindOf(columns, columnIndex)) {
		case 0:
			return item.getName();
		case 1:
			return amountFormat.format(item.sumQuaternary());
		case 2:
			return Integer.toString(item.countTotal());
		case 8:
			return item.countNotFlagged();
		case 9:
			return item.countFlagged();
		case 10:
			return item.describeStatus();
		case 11:
			return item.getSlug();
		case 12:
			return amountFormat.format(item.sumSecondary());
		default:
			return "";
		}
	}

	@Override
	public String[] getColumnNames() {
		return columnNames;
	}

	@Override
	public String getColumnTooltip(int col) {
		// Tooltips index columnTitles by the raw column index, not through kindOf.
		return columnTitles[col];
	}

}

/*
 * Marks the category made on each dealt street by restyling cells as they are drawn.
 */
package com.altenex;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** The hand categories' table: the category made on each street dealt is marked. */
public class HandTable2 extends JTable {

	final HandTablePanel owner;

	public HandTable2(HandTablePanel owner) {
		super(owner.model);
		this.owner = owner;
	}

	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		Component c = super.prepareRenderer(renderer, row, column);
		// getDealt returns -1 for the hand column and for streets not yet dealt, and no row's
		// category (8 down to 0) matches -1, so those cells stay plain.
		boolean dealt = getModel() == owner.model && owner.model.getDealt(column) == HandTableModel.categoryAt(row);
		c.setBackground(dealt ? HandTablePanel.getBackgroundColor() : getBackground());
		c.setFont(dealt ? c.getFont().deriveFont(Font.BOLD) : getFont());
		return c;
	}
}

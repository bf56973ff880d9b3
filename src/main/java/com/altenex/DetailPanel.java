/*
 * Shows the chosen item's rows in a scrolling table sized for ten rows; setItem stores the item
 * and then fires a data change, so the model, which is given this panel, redraws from it.
 */
package com.altenex;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/** The seats of the table chosen. */
public class DetailPanel extends JPanel {
	private Item item;
	private final ItemTableModel3 model = new ItemTableModel3(this);

	public DetailPanel() {
		super(new BorderLayout());
		JTable seats = new JTable(model);
		seats.setPreferredScrollableViewportSize(new java.awt.Dimension(380, seats.getRowHeight() * 10));
		add(new JScrollPane(seats), BorderLayout.CENTER);
	}

	public void setItem(Item item) {
		this.item = item;
		model.fireTableDataChanged();
	}

	public Item getItem() {
		return item;
	}

	static Item getData(DetailPanel panel) {
		return panel.item;
	}
}

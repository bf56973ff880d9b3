package com.altenex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * A panel of one table over a list of items: a click on a column's header sorts by it (again:
 * the other way), each header has its tooltip, and rows may be shaded by their result in the
 * colours of the settings results.shading, results.winColor and results.lossColor.
 */
public abstract class BaseListPanel extends JPanel {

	protected JTable table;
	protected AbstractTableModel model;
	protected int currentIndex = -1;
	protected boolean reversed;

	public BaseListPanel() {
		super(new BorderLayout());
		model = createTableModel();
		table = new JTable(model) {
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
				return renderCell(super.prepareRenderer(renderer, row, column), row, convertColumnIndexToModel(column));
			}
		};
		table.setTableHeader(new TooltipTableHeader(this, table.getColumnModel()));
		table.getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int column = table.columnAtPoint(e.getPoint());
				if (column >= 0) {
					setCurrentIndex(table.convertColumnIndexToModel(column));
				}
			}
		});
		add(new JScrollPane(table), BorderLayout.CENTER);
		setPreferredSize(preferredSize());
	}

	/** The items, a row each. */
	public abstract List getItems();

	public abstract AbstractTableModel createTableModel();

	public AbstractTableModel getTableModel() {
		return model;
	}

	/** The cell's look for its row; as it is by default. */
	public Component renderCell(Component c, int row, int column) {
		return c;
	}

	public Dimension preferredSize() {
		return new Dimension(480, 120);
	}

	/** Fits the columns to their contents; a subclass sets its own widths after. */
	public void configureColumns() {
		table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
	}

	/** Sorts by the column; by the same column again, the other way. */
	public void setCurrentIndex(int column) {
		reversed = column == currentIndex && !reversed;
		currentIndex = column;
		sortItems();
		model.fireTableDataChanged();
	}

	public void sortItems() {
		Collections.sort(getItems());
	}

	/** The table shows its items anew. */
	public void refresh() {
		model.fireTableDataChanged();
		repaint();
	}

	public void scrollToCell(int row, int column) {
		table.scrollRectToVisible(table.getCellRect(row, column, true));
	}

	/** Shades the cell by the value: the win colour above nothing, the loss colour below. */
	public Component shadeCell(Component c, int row, double value) {
		if (table.isRowSelected(row)) {
			return c;
		}
		Color color = table.getBackground();
		if (AppUtils.getPreferences().getBooleanPreference("results.shading", true) && value != 0) {
			color = new Color(AppUtils.getPreferences().getIntPreference(value > 0 ? "results.winColor" : "results.lossColor", value > 0 ? 0xd8f0d8 : 0xf0d8d8));
		}
		c.setBackground(color);
		return c;
	}

	/** Shades the row by its state: won (1), lost (-1) or even (0). */
	public Component styleRow(Component c, int row, int state) {
		return shadeCell(c, row, state);
	}
}

/*
 * Displays a list of items as a single-selection table with alternating row shading, per-item text
 * colours and a darker band on the selected row. All row lookups go through the ItemTableModel4
 * that setHands installs. Mouse listeners reach the private context-menu and selection code
 * through the static helpers at the end. Selection changes reach registered ItemListener2 objects
 * with an activated flag, which is true for activateSelectedRow and false for selectHand. addHand
 * and removeHand change the model, then select the previously selected item again by key.
 */
package com.altenex;

import com.altenex.settings.AmountComparator;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class HandTable extends JTable {

	private ItemTableModel4 model;
	private static final Color highlightColor;
	private static final Color accentColor;
	/**
	 * Read and written only inside synchronized methods, so adding listeners and firing to them
	 * lock on the table.
	 */
	private Vector listeners = new Vector();
	/**
	 * Stays null until setMenuFactory is called, and while it is null right-clicks select a row
	 * but open no menu.
	 */
	private CommandHandler popupHandler;
	private static final String[] strings;

	public HandTable() {

		// The model must be installed first, because the column lookups below expect it to supply
		// at least four columns.
		setHands(new ArrayList());

		int i;
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		getTableHeader().setReorderingAllowed(false);
		// Wraps the header's existing renderer rather than replacing it.
		getTableHeader().setDefaultRenderer(new SortIndicatorRenderer(getTableHeader().getDefaultRenderer()));
		setRowMargin(0);
		setShowGrid(false);
		setFocusable(false);
		getColumnModel().setColumnMargin(0);
		TableColumn tableColumn = getColumnModel().getColumn(0);
		if (tableColumn != null) {
			tableColumn.setCellRenderer(new ItemCellRenderer(this));
			tableColumn.setMinWidth(140);
			tableColumn.setPreferredWidth(200);
		}
		getColumnModel().getColumn(1).setMinWidth(90);
		getColumnModel().getColumn(2).setMinWidth(90);
		getColumnModel().getColumn(3).setMinWidth(55);

		setFont(getFont().deriveFont(10f));
		setSelectionForeground(Color.BLACK);

		TableColumnModel columnModel = this.getColumnModel();

		// One shared centred renderer serves every column from index 1 on, while column 0 keeps
		// the ItemCellRenderer.
		DefaultTableCellRenderer centered = new DefaultTableCellRenderer();

		for (i = 1; i < columnModel.getColumnCount(); i++) {
			TableColumn tc = columnModel.getColumn(i);
			centered.setHorizontalAlignment(SwingConstants.CENTER);
			tc.setCellRenderer(centered);
		}

		setRowHeight(24);

		// Both listeners are handed this table so they can call back into the private methods
		// through the static helpers.
		this.addMouseListener(new TableMouseListener(this));
		this.getTableHeader().addMouseListener(new HeaderMouseListener(this));
	}

	protected void activateSelectedRow() {

		fireSelection(this.getItemModel().getItem(this.getSelectedRow()), true);
	}

	private void showContextMenu(MouseEvent e) {
		// Button 3, or any click with Control held, opens the menu, and a click below the last row
		// gives row -1 and is ignored.
		if (e.getButton() == MouseEvent.BUTTON3 || e.isControlDown()) {
			int row = rowAtPoint(e.getPoint());
			if (row >= 0) {
				// Selecting the clicked row first makes the menu's item match the visible
				// selection.
				if (!isRowSelected(row))
					getSelectionModel().setSelectionInterval(row, row);
				if (popupHandler != null) {
					ContextMenu2 contextMenu = new ContextMenu2(popupHandler, model.getItem(row));
					contextMenu.show(this, e.getX(), e.getY());
				}
			}
		}

	}

	public void selectHand(Item hand) {
		// Rows are matched by key equality, not identity, and each match is selected and fired in
		// turn.
		for (int i = 0; i < getRowCount(); i++) {

			if (model.getItem(i).getKey().equals(hand.getKey())) {
				this.getSelectionModel().setSelectionInterval(i, i);
				fireSelection(model.getItem(i), false);
			}
		}
	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		// Even rows get white and odd rows altRowColor, so row 3 is drawn on (240, 240, 255).
		// Highlighted items turn green, and enabled items whose category equals either looked-up
		// string have their foreground blended with the background at weight 0.90. The selected
		// row's background is then blended half-way with its darker shade, which overrides the
		// plain shading above.
		Component component = super.prepareRenderer(renderer, row, column);
		if (row % 2 == 0)
			component.setBackground(Color.WHITE);
		else
			component.setBackground(altRowColor);
		component.setForeground(Color.BLACK);
		Item item = model.getItem(row);
		if (item != null) {
			if (item.isHighlighted())
				component.setForeground(highlightColor);
			if (item.getCategory() != null && item.isEnabled()) {
				if (item.getCategory().equals(AppUtils.getString(strings[0])) || item.getCategory().equals(AppUtils.getString(strings[1])))
					component.setForeground(AmountComparator.blend(component.getForeground(), component.getBackground(), 0.90));
			}
		}
		if (this.getSelectedRow() == row)
			component.setBackground(AmountComparator.blend(component.getBackground().darker(), component.getBackground(), 0.5));
		return component;
	}

	public Item findHand(String key) {
		return model.findByKey(key);
	}

	/**
	 * Replaces the model outright, and JTable's default setModel rebuilds the columns from it, so
	 * the constructor's widths and renderers apply to the columns that exist when it runs.
	 */
	public void setHands(List buddies) {
		model = new ItemTableModel4(buddies);
		super.setModel(model);
	}

	public ItemTableModel4 getItemModel() {
		return this.model;
	}

	private static final Color altRowColor;

	public synchronized void addListener(ItemListener2 listener) {
		listeners.add(listener);
	}

	/**
	 * Listeners are called in the order they were added, while the table's lock is held.
	 */
	private synchronized void fireSelection(Item item, boolean activated) {
		for (int i = 0; i < listeners.size(); i++) {
			ItemListener2 listener = (ItemListener2) listeners.get(i);
			listener.onItemSelected(item, activated);
		}
	}

	public void addHand(Item item) {
		// The selected item is captured before the model changes because addOrUpdate may move
		// rows. Reselecting by key afterwards also fires a non-activating selection.
		Item previous = getItemModel().getItem(getSelectedRow());
		getItemModel().addOrUpdate(item);
		if (previous != null)
			selectHand(previous);
	}

	static {
		// Fills strings by running each literal through a character-wise XOR with a key that
		// cycles over five values by position. The outer switch steps n from -1 to 0 to load the
		// next literal, and the last step also sets the final colour fields, so those fields are
		// assigned only here.
		String[] strArray = new String[2];
		String[] stringArray = strArray;
		int n2 = 0;
		String str = "\u0018Z j*\u001f";
		int n = -1;
		decode: while (true) {
			char[] cArray = str.toCharArray();
			int length = cArray.length;
			int n4 = 0;
			// a string of at most one character has its first character decoded before the length check
			boolean checkLength = length > 1;
			while (true) {
				if (!checkLength) {
					char c = cArray[n4];
					int n6;
					switch (n4 % 5) {
					default: {
						n6 = 79;
						break;
					}
					case 0: {
						n6 = 123;
						break;
					}
					case 1: {
						n6 = 54;
						break;
					}
					case 2: {
						n6 = 79;
						break;
					}
					case 3: {
						n6 = 25;
					}
					}
					cArray[n4] = (char) (c ^ n6);
					++n4;
					checkLength = true;
					continue;
				}
				if (length <= n4)
					break;
				checkLength = false;
			}
			String string = new String(cArray).intern();
			switch (n) {
			default: {
				stringArray[n2] = string;
				n = 0;
				str = "\u0019Z z$\u001eR";
				stringArray = strArray;
				n2 = 1;
				break;
			}
			case 0: {
				stringArray[n2] = string;
				strings = strArray;
				altRowColor = new Color(240, 240, 255);
				highlightColor = new Color(51, 153, 0);
				accentColor = new Color(40, 140, 40);
				break decode;
			}
			}
		}
	}

	protected void setMenuFactory(CommandHandler handler) {
		this.popupHandler = handler;
	}

	public void removeHand(Item hand) {
		// If the removed item was the selected one, no row still carries its key, so selectHand
		// selects and fires nothing.
		Item previous = getItemModel().getItem(getSelectedRow());
		getItemModel().remove(hand);
		if (previous != null)
			selectHand(previous);
	}

	/**
	 * These package-level static methods expose private state and methods to helper classes.
	 */
	static ItemTableModel4 getTableModel(HandTable handTable) {
		return handTable.model;
	}

	static Color getHighlightColor() {
		return highlightColor;
	}

	static void selectAndFire(HandTable handTable, Item item, boolean activated) {
		handTable.fireSelection(item, activated);
	}

	static void handleMouse(HandTable handTable, MouseEvent mouseEvent) {
		handTable.showContextMenu(mouseEvent);
	}
}

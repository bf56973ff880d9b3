package com.altenex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The seats of the ring-game set-up screen: the user first, then the line-up's; a click on a
 * line-up seat opens a menu of the bot presets (and an empty seat) to put there.
 */
public class ItemTable extends JTable {

	private final SeatTableModel seats;
	private final Vector listeners = new Vector();

	public ItemTable() {
		super(new SeatTableModel());
		seats = (SeatTableModel) getModel();
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getColumnModel().getColumn(0).setMaxWidth(50);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				int row = rowAtPoint(e.getPoint());
				if (row > 0 && getDocument() != null) {
					createPopup(row).show(ItemTable.this, e.getX(), e.getY());
				}
			}
		});
	}

	/** The menu of the seat: an empty seat, then each preset. */
	JPopupMenu createPopup(int row) {
		JPopupMenu popup = new JPopupMenu();
		JMenuItem empty = new JMenuItem(AppUtils.getString("RingSetup.empty"));
		empty.addActionListener(new MenuSelectionListener(this, row, ""));
		popup.add(empty);
		for (Object o : PlayerRegistry.loadPresets()) {
			String name = ((PlayerRegistry) o).getName();
			JMenuItem item = new JMenuItem(name);
			item.addActionListener(new MenuSelectionListener(this, row, name));
			popup.add(item);
		}
		return popup;
	}

	public void setDocument(Document2 document) {
		seats.setDocument(document);
	}

	public Document2 getDocument() {
		return seats.getDocument();
	}

	/** The line-up's seats have changes not saved. */
	public boolean isModified() {
		return getDocument() != null && getDocument().isModified();
	}

	/** Hears each change of a seat. */
	public void addSelectionListener(ChangeListener listener) {
		listeners.add(listener);
	}

	public SeatTableModel getItemModel() {
		return seats;
	}

	static SeatTableModel getModel(ItemTable table) {
		return table.seats;
	}

	public void setItemText(int row, String text) {
		seats.setValueAt(text, row, 1);
	}

	static void refresh(ItemTable table) {
		table.repaint();
		for (Object l : table.listeners) {
			((ChangeListener) l).stateChanged(new ChangeEvent(table));
		}
	}
}

package com.altenex;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;

import com.altenex.settings.ImageButton;
import com.altenex.settings.StripedTable;

/**
 * The blind levels' editor of a tournament: a table of the levels (small blind, big blind,
 * ante) with buttons to add and remove one. It edits a copy of the levels given, and tells its
 * property change listeners ("levels") after each edit, and of nothing else. A blind out of
 * order shows in red.
 */
public class LevelEditorPanel extends JPanel {

	private PointSeries series = PointSeries.createSample();
	private final LevelTableModel model = new LevelTableModel(this);
	private final StripedTable table = new StripedTable(model);
	private final JButton removeButton = new ImageButton("remove.png", AppUtils.getString("Levels.remove"));
	private Vector listeners;

	public LevelEditorPanel() {
		super(new BorderLayout(3, 3));
		JToolBar bar = new JToolBar(JToolBar.VERTICAL);
		bar.setRollover(true);
		bar.setFloatable(false);
		bar.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		JButton addButton = new ImageButton("add.png", AppUtils.getString("Levels.add"));
		addButton.addActionListener(new UpdateActionListener(this));
		removeButton.addActionListener(new RemoveLevelListener(this));
		bar.add(addButton);
		bar.add(removeButton);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setPreferredScrollableViewportSize(new Dimension(240, 120));
		for (int i = 1; i < model.getColumnCount(); i++) {
			table.getColumnModel().getColumn(i).setCellRenderer(new LevelCellRenderer(this, i));
		}
		table.addPropertyChangeListener("tableCellEditor", new UpdatePropertyListener(this));
		add(bar, BorderLayout.WEST);
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	/** The levels as edited. */
	public PointSeries getSeries() {
		return series;
	}

	/** Shows a copy of the levels, to edit. */
	public void setSeries(PointSeries levels) {
		series = new PointSeries(levels);
		model.fireTableDataChanged();
	}

	/** There are levels. */
	public boolean isSet() {
		return series.size() > 0;
	}

	/** The level chosen, or -1. */
	public int getIndex() {
		return table.getSelectedRow();
	}

	public String getRangeName(int index) {
		return AppUtils.format("Levels.level", new Object[] { Integer.valueOf(index + 1) });
	}

	/** A blind was edited: the levels' ends are made even again, and the listeners hear of it. */
	public void update() {
		series.relink();
		PropertyChangeEvent event = new PropertyChangeEvent(this, "levels", null, null);
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			((PropertyChangeListener) listeners.get(i)).propertyChange(event);
		}
	}

	/** The listener hears of the levels' edits. */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) {
		if (listeners == null) {
			listeners = new Vector();
		}
		listeners.add(l);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener l) {
		if (listeners != null) {
			listeners.remove(l);
		}
	}

	/** Adds a level: a copy of the one chosen (or of the last), before it. */
	private void addLevel() {
		int row = getIndex() >= 0 ? getIndex() : series.size() - 1;
		series.insertPoint(Math.max(row, 0));
		model.fireTableDataChanged();
		table.getSelectionModel().setSelectionInterval(Math.max(row, 0), Math.max(row, 0));
		update();
	}

	/** Removes the level chosen; the last one stays. */
	private void removeLevel() {
		int row = getIndex();
		if (row < 0 || series.size() <= 1) {
			return;
		}
		series.removePoint(row);
		series.relink();
		model.fireTableDataChanged();
		update();
	}

	static void updateFilter(LevelEditorPanel panel) {
		panel.addLevel();
	}

	static void removeLevelOf(LevelEditorPanel panel) {
		panel.removeLevel();
	}
}

package com.altenex;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * The summary under a players table: the players chosen in it, a row each, with their
 * averages per hand (SummaryTableModel); with several chosen, the average column says so.
 */
public class OptionsPanel extends JPanel {

	/** The summary's columns: 0 the player, 2 hands, 1 won, 3 average won per hand, 14 share of hands played, 7 pots taken per hand. */
	private static final int[] COLUMNS = { 0, 2, 1, 3, 14, 7 };

	private final List selected = new ArrayList();
	private final SummaryTableModel model = new SummaryTableModel(this, selected);
	final JTable table = new JTable(model);

	public OptionsPanel() {
		super(new BorderLayout());
		table.addMouseListener(new TableRowClickListener(this));
		JScrollPane scroll = new JScrollPane(table);
		scroll.setPreferredSize(new Dimension(400, 70));
		add(scroll, BorderLayout.CENTER);
	}

	/** Shows the players chosen. */
	public void setSelectedItems(List groups) {
		selected.clear();
		selected.addAll(groups);
		model.fireTableDataChanged();
	}

	public static String[] getColumnNames() {
		String[] names = new String[COLUMNS.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = AppUtils.getString("Summary.column" + COLUMNS[i]);
		}
		return names;
	}

	public static String[] getColumnDescriptions() {
		String[] tips = new String[COLUMNS.length];
		for (int i = 0; i < tips.length; i++) {
			tips[i] = AppUtils.getString("Summary.column" + COLUMNS[i] + ".tip");
		}
		return tips;
	}

	public static int getColumnId(OptionsPanel options, int column) {
		return COLUMNS[column];
	}

	public static boolean isMultiSelect(OptionsPanel options) {
		return options.selected.size() > 1;
	}

	public static List getSelectedItems(OptionsPanel options) {
		return options.selected;
	}

	/** A double click: the money graph of the player chosen in the summary, as Show Graph opens it. */
	static void openEntry(OptionsPanel options) {
		int row = options.table.getSelectedRow();
		if (row >= 0) {
			((MainFrame2) SwingUtilities.getWindowAncestor(options)).openFilterDialog((ItemGroup) options.selected.get(row), false);
		}
	}
}

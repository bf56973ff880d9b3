/*
 * The tab keeps its own list of player groups, which refresh rebuilds from ItemGroup.getGroups.
 * The table model shares that list, so table rows index it directly. Selection changes feed the
 * summary and the Show button's listener. Showing, by button or double click, passes the first
 * selected group to the owner's openFilterDialog.
 */
package com.altenex;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * A tab of one kind of game (limit or no-limit, ring games or tournaments): its players,
 * each with their hands and results (PlayerTableModel), the chosen ones summed up below
 * (OptionsPanel). Show, or a double click, opens a player's money graph.
 */
public class FilterPanel extends JPanel {

	/**
	 * Raised only while refresh rebuilds the list; it is package-visible so other classes can read
	 * it.
	 */
	boolean updating;
	private final MainFrame2 owner;
	private final String kind;
	private final List groups = new ArrayList();
	private final PlayerTableModel model = new PlayerTableModel(new ColumnSet(), groups);
	private final JTable table = new JTable(model);
	private final JButton showButton = new JButton(AppUtils.getString("Players.show"));
	private final OptionsPanel summary = new OptionsPanel();

	public FilterPanel(MainFrame2 owner, boolean noLimit, boolean tournament) {
		super(new BorderLayout(4, 4));
		this.owner = owner;
		// The code is matched against ItemGroup.getCode: "1" for limit ring games, "2" for
		// no-limit ring, "3" for limit tournaments, "4" for no-limit tournaments.
		kind = Integer.toString((tournament ? 3 : 1) + (noLimit ? 1 : 0));
		setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		table.getSelectionModel().addListSelectionListener(new SelectionEnableListener(this));
		table.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {
			public void valueChanged(javax.swing.event.ListSelectionEvent e) {
				summary.setSelectedItems(getSelectedGroups());
			}
		});
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					showSelected();
				}
			}
		});
		showButton.setEnabled(false);
		showButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showSelected();
			}
		});
		JPanel bottom = new JPanel(new BorderLayout(4, 4));
		bottom.add(summary, BorderLayout.CENTER);
		bottom.add(showButton, BorderLayout.EAST);
		add(new JScrollPane(table), BorderLayout.CENTER);
		add(bottom, BorderLayout.SOUTH);
	}

	/** The players of the kind of game, from the statistics just built. */
	public void refresh() {
		updating = true;
		groups.clear();
		for (Object o : ItemGroup.getGroups()) {
			if (((ItemGroup) o).getCode().equals(kind)) {
				groups.add(o);
			}
		}
		// Uses the groups' natural order, so ItemGroup must be Comparable or the sort throws
		// ClassCastException.
		Collections.sort(groups);
		model.fireTableDataChanged();
		// After the rebuild, the summary is emptied and Show is disabled directly, so neither
		// still refers to rows from the old list.
		summary.setSelectedItems(new ArrayList());
		showButton.setEnabled(false);
		updating = false;
	}

	private List getSelectedGroups() {
		List chosen = new ArrayList();
		int[] rows = table.getSelectedRows();
		for (int i = 0; i < rows.length; i++) {
			// Rows map to groups by index, which holds because the table is neither sorted nor
			// filtered.
			chosen.add(groups.get(rows[i]));
		}
		return chosen;
	}

	private void showSelected() {
		// With several rows selected, getSelectedRow gives the lowest one; with none selected,
		// nothing opens.
		if (table.getSelectedRow() >= 0) {
			owner.openFilterDialog((ItemGroup) groups.get(table.getSelectedRow()), false);
		}
	}

	/**
	 * Gives other classes in the package access to the private Show button.
	 */
	static JButton getActionButton(FilterPanel panel) {
		return panel.showButton;
	}
}

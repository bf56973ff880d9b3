package com.altenex;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The Summary tab: a tournament's standings, as a table (RecordTablePanel) and as a chart of
 * the players' results (ChartPanel). The latest tournament of the hand log shows first; the
 * box above chooses another.
 */
public class SummaryPanel extends JPanel {

	private final MainFrame2 owner;
	private final RecordTableModel model = new RecordTableModel();
	private final RecordTablePanel table = new RecordTablePanel(model, "");
	private final ChartPanel chart = new ChartPanel();
	private final JComboBox tournaments = new JComboBox();
	private final List sessions = new ArrayList();
	private boolean updating;

	public SummaryPanel(MainFrame2 owner) {
		super(new BorderLayout(4, 4));
		this.owner = owner;
		setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		JPanel top = new JPanel(new BorderLayout(4, 4));
		top.add(new JLabel(AppUtils.getString("Summary.tournament")), BorderLayout.WEST);
		top.add(tournaments, BorderLayout.CENTER);
		add(top, BorderLayout.NORTH);
		add(table, BorderLayout.WEST);
		add(chart, BorderLayout.CENTER);
		tournaments.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showChosen();
			}
		});
	}

	/** The tournaments of the hand log, the latest first, and the latest shown. */
	public void refreshTournaments() {
		updating = true;
		sessions.clear();
		tournaments.removeAllItems();
		for (Object o : Cache.all()) {
			if (((Cache) o).isDerived() && ((DerivedStatsSource) o).getStandings().getEntrantCount() > 0) {
				sessions.add(o);
			}
		}
		Collections.sort(sessions, new java.util.Comparator() {
			public int compare(Object a, Object b) {
				return Long.compare(((Cache) b).getTime(), ((Cache) a).getTime());
			}
		});
		for (Object o : sessions) {
			tournaments.addItem(((Cache) o).getText());
		}
		updating = false;
		showChosen();
	}

	private void showChosen() {
		int index = tournaments.getSelectedIndex();
		if (!updating && index >= 0) {
			owner.onSelectionChanged(((DerivedStatsSource) sessions.get(index)).getStandings());
		}
	}

	/** Shows the tournament's standings, its player picked out. */
	public void refreshWith(DataChange standings) {
		table.setSelectedKey(standings.getSelectedName() == null ? "" : standings.getSelectedName());
		model.setData(standings);
		chart.setData(standings);
	}

	static RecordTableModel getModel(SummaryPanel panel) {
		return panel.model;
	}
}

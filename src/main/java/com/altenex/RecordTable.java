package com.altenex;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/** The sessions under a player's results (ResultsPanel2): each with its game, hands and the player's result. */
public class RecordTable extends JScrollPane {

	private static final String[] KEYS = { "Sessions.session", "Sessions.game", "Sessions.hands", "Sessions.result" };

	private final List sessions = new ArrayList();
	private ItemGroup player;
	private final AbstractRowModel model = new AbstractRowModel(sessions) {
		public String[] getColumnNames() {
			String[] names = new String[KEYS.length];
			for (int i = 0; i < names.length; i++) {
				names[i] = AppUtils.getString(KEYS[i]);
			}
			return names;
		}

		public Object getValueAt(int row, int column) {
			Cache session = (Cache) getRow(row);
			switch (column) {
			case 0:
				return session.getText();
			case 1:
				return session.getDescription();
			case 2:
				return Integer.toString(session.getCount());
			default:
				return amountFormat.format(session.getValue());
			}
		}
	};

	final JTable table = new JTable(model);

	public RecordTable(MainFrame2 owner, ResultsPanel2 panel) {
		setViewportView(table);
		table.setPreferredScrollableViewportSize(new Dimension(450, 6 * table.getRowHeight()));
		table.addMouseListener(new RowSelectionToggle(this));
	}

	/** The sessions the player played. */
	public void setItems(List all) {
		sessions.clear();
		for (Object o : all) {
			if (((Cache) o).getCount() > 0 && (player == null || player.getName().equals(((Cache) o).getPrimaryValue()))) {
				sessions.add(o);
			}
		}
		model.fireTableDataChanged();
	}

	public void setDataSource(ItemGroup player) {
		this.player = player;
		refresh();
	}

	/** The sessions as they are now, on the event thread: a session removed goes, one begun comes. */
	public void refresh() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				setItems(Cache.all());
			}
		});
	}
}

package com.altenex;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;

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
		table.addMouseListener(new RowSelectionToggle(this));
	}

	/** The sessions the player played. */
	public void setItems(List all) {
		sessions.clear();
		for (Object o : all) {
			if (player == null || ((Cache) o).getPrimaryValue() == null || ((Cache) o).getPrimaryValue().equals(player.getName())) {
				sessions.add(o);
			}
		}
		refresh();
	}

	public void setDataSource(ItemGroup player) {
		this.player = player;
		setItems(Cache.all());
	}

	public void refresh() {
		model.fireTableDataChanged();
	}
}

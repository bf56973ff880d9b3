package com.altenex;

import java.util.List;

/** table model for stats panel.
 */
public class StatsTableModel extends AbstractRowModel {

	private String[] columnNames;

	@Override
	public String[] getColumnNames() {
		return columnNames;
	}
	@Override
	public String getColumnName(int i) {
		if (i == 2)
			return  ModeText.titleOf(HandStatsPanel.getMode(this.session));
		else if (i == 3)
			return  ModeText.headerOf(HandStatsPanel.getMode(this.session));
		else
			return super.getColumnName(i);
	}
	@Override
	public Object getValueAt(int row, int col) {
		HandStat stat = (HandStat) getRow(row);
		switch (col) {
			case 0 :
				return stat.getLabel();
			case 1 :
				return Integer.toString(stat.count);
			case 2 :
				return ((stat.getFrequency() <= 0) ? ("") : ("+")) + AbstractRowModel.frequencyFormat.format(stat.getFrequency());
			case 3 :
				return ((HandStat.weightOf(stat) <= 0) ? ("") : ("+")) + AbstractRowModel.weightFormat.format(HandStat.weightOf(stat));
			default :
				return "";
		}
	}
	// class back pointer
	final HandStatsPanel session;

	public StatsTableModel(HandStatsPanel handStatsPanel, List list) {
		super(list);
		this.session = handStatsPanel;
		// the last two column names depend on the session, so they are built once it is set
		columnNames = new String[] { AppUtils.getString(strings[0]), AppUtils.getString(strings[1]), getColumnName( 2),getColumnName( 3)   };
		HandStatsPanel.setMode( this.session,ModeText.defaultMode());
	}

	// encoded strings, decoded when the class is loaded
	final static private String strings[];
	static {
		String[] ss = { "#\u0009\u0016c+\u001f\u0009\u000ctV\u0003\u0009\u0016c", "#\u0009\u0016c+\u001f\u0009\u000ctV\u0008\u0007\ri\u000c" };
		for (int n = 0; n < ss.length; n++) {
			char[] cs = ss[n].toCharArray();
			for (int i = 0; i < cs.length; i++) {
				int key;
				switch (i % 5) {
					case 0 :
						key = 107;
						break;
					case 1 :
						key = 104;
						break;
					case 2 :
						key = 120;
						break;
					case 3 :
						key = 7;
						break;
					default :
						key = 120;
						break;
				}
				cs[i] = (char) (cs[i] ^ key);
			}
			ss[n] = new String(cs).intern();
		}
		strings = ss;
	}
}

package com.altenex;

import com.biotools.meerkat.Card;
import com.biotools.meerkat.Hand;
import com.biotools.meerkat.util.PreferenceChangeEvent;
import com.biotools.meerkat.util.PreferenceChangeListener;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class HandStatsPanel extends BaseListPanel implements PreferenceChangeListener {

	private List rows;
	private FilteredItemList handHistory;
	private int mode = ModeText.defaultMode();
	private ItemGroup player;

	public HandStatsPanel(FilteredItemList handHistory) {
		this.handHistory = handHistory;
		AppUtils.getPreferences().addPreferenceChangeListener(this);
		table.addMouseListener(new PanelMouseListener(this));
	}

	/**
	 * Sets the mode used to compute each hand's amount and refreshes the panel.
	 * 
	 * @param mode the new amount mode
	 */
	public void setModeAndRefresh(int mode) {
		this.mode = mode;
		refresh();
	}

	private void showSelectedHands() {
		ParserState allHands = new ParserState();

		HandStat stat = (HandStat) getItems().get(table.getSelectedRow());
		// look up the hand histories where this player had this hand
		for (int i = 0; i < handHistory.size(); i++) {
			HandRecord record = handHistory.recordAt(i);
			int col = record.seatOf(player.getName());
			if (record.hasHand(col)) {
				Hand hand = record.getHand(col);
				if (getHandKey(hand).equals(stat.key))
					allHands.appendRecord(record);
			}
		}

		// show the matching hands in a dialog titled with the player and the hand
		EditDialog dialog = new EditDialog(allHands, player);
		dialog.showDialog();
		Object[] args = new Object[] { player.getName(), stat.key };
		dialog.setTitle(AppUtils.format(strings[0], args));
	}

	@Override
	public List getItems() {
		if (rows == null)
			rows = new ArrayList();
		return rows;
	}

	// translate hand strings like "72o" to a sort index
	private int handIndex(String s) {

		if (s == null)
			return 0;

		int val = 13 * Card.getRankFromChar(s.charAt(0)) + Card.getRankFromChar(s.charAt(1));
		val *= 2; // an offsuit hand sorts one below the suited one
		if (s.length() > 2 && s.charAt((2)) == 'o')
			--val;

		return val;
	}

	public static String getHandKey(Hand hand) {
		int card1 = hand.getCard(1).getIndex();
		int card2 = hand.getCard(2).getIndex();
		String key = Hand.getCardString(card1, card2);
		return key;
	}

	public void load(FilteredItemList handHistory, ItemGroup player) {
		this.player = player;
		this.handHistory = handHistory;
		HashMap handStats = new HashMap();

		for (int i = 0; i < handHistory.size(); i++) {
			HandRecord record = handHistory.recordAt(i);
			int col = record.seatOf(player.getName());
			if (!record.hasHand(col))
				continue;
			Hand hand = record.getHand(col);

			// put the hand into a slot.
			// record the number of times we saw this hand.
			// give each hand a distinct key. The key is a string
			// representing the two cards.
			String key;
			if (hand.size() == 0) {
				continue;
			} else {
				key = getHandKey(hand);
			}
			double profit = record.amountAt(col, mode);

			HandStat s = null;
			if (handStats.containsKey(key)) {
				s = (HandStat) handStats.get(key);
				++s.count;
			} else {
				s = new HandStat(this, key, 1);
				handStats.put(key, s);
			}
			s.total += profit;

		}

		// we now have a list of HandStats, with the counts and totals.
		// translate this to something we can show in a JTable
		getItems().clear();
		for (Iterator iterator = handStats.keySet().iterator(); iterator.hasNext();) {
			String hand = (String) iterator.next();
			HandStat handStat = (HandStat) handStats.get(hand);
			getItems().add(handStat);
		}
		Collections.sort(getItems());
		model.fireTableDataChanged();
	}

	@Override
	public void preferenceChange(PreferenceChangeEvent evt) {
		if (evt.getKey() == strings[3])
			repaint();
		else if (evt.getKey() == strings[1] || evt.getKey() == strings[2])
			repaint();
	}

	private static final String[] strings;

	@Override
	public Component renderCell(Component component, int row, int column) {
		HandStat stat = (HandStat) getItems().get(row);
		double value = stat.average();
		shadeCell(component, row, value);
		return component;
	}

	@Override
	public AbstractTableModel createTableModel() {
		return new StatsTableModel(this, getItems());
	}

	public void dispose() {
		AppUtils.debug(strings[4]);
		AppUtils.getPreferences().removePreferenceChangeListener(this);
	}

	static int getMode(HandStatsPanel panel) {
		return panel.mode;
	}

	static int setMode(HandStatsPanel panel, int mode) {
		return panel.mode = mode;
	}

	static {
		String[] strArray = new String[5];
		String[] stringArray = strArray;
		int n2 = 0;
		String str = "UJ\u0008\u0000EiJ\u0012\u00178iB\u0012\u0008s";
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
					case 0: {
						n6 = 29;
						break;
					}
					case 1: {
						n6 = 43;
						break;
					}
					case 2: {
						n6 = 102;
						break;
					}
					case 3: {
						n6 = 100;
						break;
					}
					default: {
						n6 = 22;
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
			case 0: {
				stringArray[n2] = string;
				n = 1;
				str = "oN\u0015\u0011ziXH\u0008ynX%\u000bzrY";
				stringArray = strArray;
				n2 = 2;
				continue;
			}
			case 1: {
				stringArray[n2] = string;
				n = 2;
				str = "oN\u0015\u0011ziXH\u0017~|O\u000f\nq";
				stringArray = strArray;
				n2 = 3;
				continue;
			}
			case 2: {
				stringArray[n2] = string;
				n = 3;
				str = "UJ\u0008\u00006n_\u0007\u0010\u007fn_\u000f\u0007e=H\n\u000bexO";
				stringArray = strArray;
				n2 = 4;
				continue;
			}
			case 3: {
				stringArray[n2] = string;
				strings = strArray;
				break decode;
			}
			default: {
				stringArray[n2] = string;
				n = 0;
				str = "oN\u0015\u0011ziXH\u0013\u007fsh\u0009\u0008yo";
				stringArray = strArray;
				n2 = 1;
			}
			}
		}
	}

	static int handIndexOf(HandStatsPanel handStatsPanel, String string) {
		return handStatsPanel.handIndex(string);
	}

	static void refreshSelection(HandStatsPanel handStatsPanel) {
		handStatsPanel.showSelectedHands();
	}
}

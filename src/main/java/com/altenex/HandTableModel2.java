package com.altenex;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The hand list: a hand a row (ItemTableModel), with what it brought its player and the
 * player's cards; the player is the one the list follows, else each hand's user. A click
 * on a header sorts by that column.
 */
public class HandTableModel2 extends JTable {

	public static final DecimalFormat numberFormat = new DecimalFormat("#,##0.00");

	private final ParserState hands;
	private final String player;
	private final List rows = new ArrayList();
	private int sortColumn;

	public HandTableModel2(ParserState hands, String player) {
		this.hands = hands;
		this.player = player;
		refresh();
		setModel(new ItemTableModel(this));
		getTableHeader().addMouseListener(new SortHeaderMouseListener(this));
		addMouseListener(new TableClickListener(this));
	}

	/** The hands shown, in the order shown. */
	public List getHands() {
		return rows;
	}

	public HandRecord getHand(int row) {
		return (HandRecord) rows.get(row);
	}

	public Class getColumnClass(int column) {
		return Object.class;
	}

	private static int seatOf(HandTableModel2 owner, HandRecord hand) {
		return hand.seatOf(owner.player != null ? owner.player : hand.getHero());
	}

	/** What the hand brought the player. */
	static double amountOf(HandTableModel2 owner, HandRecord hand) {
		return hand.getAmount(seatOf(owner, hand));
	}

	/** The player's cards. */
	static String resultOf(HandTableModel2 owner, HandRecord hand) {
		return hand.getHand(seatOf(owner, hand)).toString();
	}

	/** Sorts the hands by the column: the hand (time), table, amount, cards or note. */
	public void sortByColumn(final int column) {
		sortColumn = column;
		Collections.sort(rows, new Comparator() {
			public int compare(Object a, Object b) {
				HandRecord x = (HandRecord) a;
				HandRecord y = (HandRecord) b;
				switch (column) {
				case 1:
					return x.getName().compareTo(y.getName());
				case 2:
					return Double.compare(amountOf(HandTableModel2.this, y), amountOf(HandTableModel2.this, x));
				case 3:
					return resultOf(HandTableModel2.this, x).compareTo(resultOf(HandTableModel2.this, y));
				case 4:
					return x.getNote().compareTo(y.getNote());
				default:
					return x.compareTo(y);
				}
			}
		});
		if (getModel() instanceof AbstractTableModel) {
			((AbstractTableModel) getModel()).fireTableDataChanged();
		}
	}

	/** Takes the hands again from the store. */
	public void refresh() {
		rows.clear();
		synchronized (hands) {
			for (int i = 0; i < hands.size(); i++) {
				rows.add(hands.recordAt(i));
			}
		}
		sortByColumn(sortColumn);
	}
}

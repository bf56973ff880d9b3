/*
 * Sorts a player's hands into four pie slices and shows them beside a colored legend.
 * recordsChanged goes through every hand in the filtered list and skips the hands the player did
 * not play. It puts each played hand in one slice and adds its weight: one per hand in mode 0,
 * otherwise the absolute amount at stake in that mode. It then stores each slice's share in
 * sliceFractions and sets noData, and the chart panel reads both when it repaints. Choosing
 * another player or mode, or any change to the list, counts the hands again.
 */
package com.altenex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The pie of a player's hands (PieChartPanel): won at the showdown, won without one, lost at
 * the showdown, and folded; by hands in money mode, by the money at stake in the others.
 */
public class PieColors extends JPanel implements StateListener {

	public static final Color firstColor = new Color(60, 170, 60);
	public static final Color secondColor = new Color(150, 220, 120);
	public static final Color thirdColor = new Color(200, 70, 60);
	public static final Color fourthColor = new Color(170, 170, 170);
	private static final Color[] colors = { firstColor, secondColor, thirdColor, fourthColor };

	boolean noData = true;
	final double[] sliceFractions = new double[4];
	private final FilteredItemList hands;
	private final JLabel[] legend = new JLabel[4];
	private ItemGroup player;
	private int mode = ModeText.defaultMode();

	public PieColors(FilteredItemList hands, ItemGroup player) {
		super(new BorderLayout(8, 8));
		this.hands = hands;
		this.player = player;
		setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		JPanel keys = new JPanel(new GridLayout(4, 1, 4, 4));
		for (int i = 0; i < 4; i++) {
			legend[i] = new JLabel(AppUtils.getString("Pie.slice" + i));
			legend[i].setForeground(colors[i].darker());
			keys.add(legend[i]);
		}
		add(new PieChartPanel(this), BorderLayout.CENTER);
		add(keys, BorderLayout.EAST);
		hands.addListener(this);
	}

	public static int getChartSize() {
		return 160;
	}

	public void setDataSource(ItemGroup player) {
		this.player = player;
		recordsChanged();
	}

	public void setMode(int mode) {
		this.mode = mode;
		recordsChanged();
	}

	/** Counts the player's hands again. */
	public void recordsChanged() {
		double[] sums = new double[4];
		double total = 0;
		for (int i = 0; player != null && i < hands.size(); i++) {
			HandRecord hand = hands.recordAt(i);
			int seat = hand.seatOf(player.getName());
			if (!hand.isPlaying(seat)) {
				continue;
			}
			// A fold is slice 3 whatever the amount, an active hand that won nothing is slice 2,
			// and a winner is slice 1 if the pot was uncontested, else slice 0.
			int slice = !hand.isActive(seat) ? 3 : hand.getAmount(seat) <= 0 ? 2 : hand.isUncontested() ? 1 : 0;
			double weight = mode == 0 ? 1 : Math.abs(hand.amountAt(seat, mode));
			sums[slice] += weight;
			total += weight;
		}
		for (int i = 0; i < 4; i++) {
			// With no weight at all, every share is zero rather than a division by zero. Sums of
			// 3, 1, 0 and 0 give shares of 0.75, 0.25, 0 and 0.
			sliceFractions[i] = total == 0 ? 0 : sums[i] / total;
		}
		noData = total == 0;
		repaint();
	}

	public void recordAdded(HandRecord record) {
		recordsChanged();
	}

	public void recordsRemoved() {
		recordsChanged();
	}
}

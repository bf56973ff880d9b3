package com.altenex;

import javax.swing.JDialog;

/** A player's money graph (SeriesChartPanel) over the hands chosen, in a window of its own. */
public class SelectionDialog extends JDialog {

	private final FilteredItemList hands;
	private final SeriesChartPanel chart;

	public SelectionDialog(ItemGroup player, FilteredItemList hands) {
		this.hands = hands;
		setTitle(player.getName());
		chart = new SeriesChartPanel(hands, player);
		getContentPane().add(chart);
		pack();
	}

	/** Reads the hands chosen. */
	public void prepare() {
		hands.refreshIfDirty();
	}

	/** The graph's unit (ModeText). */
	public void setMode(int mode) {
		chart.setMode(mode);
	}

	public void showDialog() {
		chart.recordsChanged();
		setLocationRelativeTo(null);
		setVisible(true);
	}
}

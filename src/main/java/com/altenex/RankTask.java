package com.altenex;

import com.biotools.meerkat.Hand;

import unnamed.Task;

/**
 * The graph's rank line: how strong the player's starting hands ran, the average strength
 * of the last fifty (the ranks of the cards, a pair or suited counting more), drawn on the
 * scale of the results line.
 */
class RankTask implements Task {

	volatile int progress;
	volatile boolean cancelled;
	final SeriesChartPanel owner;

	RankTask(SeriesChartPanel owner) {
		this.owner = owner;
	}

	public void run() {
		FilteredItemList hands = SeriesChartPanel.getModel(owner);
		String player = SeriesChartPanel.getDataSource(owner).getName();
		com.DataSeries series = SeriesChartPanel.getBlueSeries(owner);
		series.clear();
		series.addPoint(0.0, 0.0);
		double[] window = new double[50];
		int seen = 0;
		for (int i = 0; i < hands.size() && !cancelled; i++) {
			HandRecord record = hands.recordAt(i);
			Hand cards = record.getHand(record.seatOf(player));
			if (cards.size() == 2) {
				window[seen++ % window.length] = strength(cards);
				double sum = 0;
				for (int k = 0; k < Math.min(seen, window.length); k++) {
					sum += window[k];
				}
				series.addPoint(i + 1, sum / Math.min(seen, window.length));
			}
			progress = (int) (95.0 * i / hands.size());
		}
		if (!cancelled) {
			series.alignTo(SeriesChartPanel.getRedSeries(owner), 0.0, 1.0);
			if (SeriesChartPanel.getViewType(owner) == 1) {
				series = SeriesChartPanel.setBlueSeries(owner, SeriesChartPanel.smoothSeriesOf(owner, series));
			}
			SeriesChartPanel.getChartOf(owner).addSeries(series);
			SeriesChartPanel.getChartOf(owner).repaint();
		}
		progress = 100;
	}

	/** The starting hand's strength from 0 to 1: the ranks of its cards, a pair or suited counting more. */
	private static double strength(Hand cards) {
		int high = Math.max(cards.getCard(1).getRank(), cards.getCard(2).getRank());
		int low = Math.min(cards.getCard(1).getRank(), cards.getCard(2).getRank());
		double score = 2 * high + low + (high == low ? 13 : 0) + (cards.getCard(1).getSuit() == cards.getCard(2).getSuit() ? 2 : 0);
		return score / (3 * 12 + 13);
	}

	public int getProgress() {
		return progress;
	}

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelable() {
		return true;
	}

	public String getTitle() {
		return AppUtils.getString("Graph.rankTask");
	}
}

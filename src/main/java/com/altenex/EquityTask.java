package com.altenex;

import com.altenex.settings.AmountComparator;

import unnamed.Task;

class EquityTask implements Task {
	volatile int progress;
	volatile boolean cancelled;
	final SeriesChartPanel model;
	/**
	 * Compute the cumulative equity series
	 */
	@Override
	public void run() {
		HandEquityCalculator calc = new HandEquityCalculator();
		boolean weight = SeriesChartPanel.getMode(model)==2;
		double total = 0;
		synchronized (SeriesChartPanel.getGreenSeries(model)) {
			SeriesChartPanel.getGreenSeries(model).clear();
			SeriesChartPanel.getGreenSeries(model).add(0,0);			
			for (int row=0; row<SeriesChartPanel.getModel(model).size() && !cancelled; row++) {
				Record record = SeriesChartPanel.getModel(model).getItem(row);
				double share = calc.getEquity(record, SeriesChartPanel.getDataSource(model).getSourceKey());
				if (weight) {
					share *= record.getWeight();
				}
				total += share;
				SeriesChartPanel.getGreenSeries(model).add(row+1, total);
				progress = (int)(95*((double)row/SeriesChartPanel.getModel(model).size()));
				if (row%50==0) {
					AmountComparator.pause(1);
				}
			}
			if (!cancelled) {
				progress = 97;
				if (SeriesChartPanel.getViewType(model)==1)	{
					SeriesChartPanel.setGreenSeries(model, SeriesChartPanel.smoothSeriesOf(model, SeriesChartPanel.getGreenSeries(model)));
					SeriesChartPanel.getChartOf(model).setSeries(SeriesChartPanel.getGreenSeries(model));
				}
				else
					SeriesChartPanel.getChartOf(model).setSeries(SeriesChartPanel.getGreenSeries(model));
				progress = 98;
				SeriesChartPanel.getChartOf(model).refresh();

			}
			progress = 100;
		}
	}
	/**
	 * Return the % complete so far
	 * 
	 * @return percentage complete
	 */
	@Override
	public int getProgress() {
		return progress;
	}
	/**
	 * Cancel the running thread
	 */
	@Override
	public void cancel() {
		cancelled = true;
		SeriesChartPanel.getFirstToggleOf(model).setSelected(false);
	}
	/**
	 * Can be cancelled
	 * 
	 * @return True
	 */
	@Override
	public boolean isCancellable() {
		return true;
	}
	
	private static final String taskName;
	
	static {
		final char[] tmp = "".toCharArray();
		for (int i=0, cnt=tmp.length; i < cnt; i++) {
			int tmpc;
			switch(i%5) {
				case 0:
					tmpc = (tmp[i] ^ 0x20);
					break;
				case 1:
					tmpc = (tmp[i] ^ 0x23);
					break;
				case 2:
					tmpc = (tmp[i] ^ 0x4d);
					break;
				case 3:
					tmpc = (tmp[i] ^ 0x6c);
					break;
				default:
					tmpc = (tmp[i] ^ 0x74);
					break;
			}
			tmp[i] = (char)tmpc;
		}
		taskName = new String(tmp).intern();
	}
	/**
	 * Short text name
	 * 
	 * @return name
	 */
	@Override
	public String getName() {
		return Messages.get(taskName);
	}

	EquityTask(SeriesChartPanel model) {
		this.model = model;
		progress = 0;
		cancelled = false;
	}
}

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
			SeriesChartPanel.getGreenSeries(model).addPoint(0,0);			
			for (int row=0; row<SeriesChartPanel.getModel(model).size() && !cancelled; row++) {
				HandRecord record = SeriesChartPanel.getModel(model).recordAt(row);
				double share = calc.getEquity(record, SeriesChartPanel.getDataSource(model).getName());
				if (weight) {
					share *= record.getMultiplier();
				}
				total += share;
				SeriesChartPanel.getGreenSeries(model).addPoint(row+1, total);
				progress = (int)(95*((double)row/SeriesChartPanel.getModel(model).size()));
				if (row%50==0) {
					AmountComparator.sleep(1);
				}
			}
			if (!cancelled) {
				progress = 97;
				if (SeriesChartPanel.getViewType(model)==1)	{
					SeriesChartPanel.setGreenSeries(model, SeriesChartPanel.smoothSeriesOf(model, SeriesChartPanel.getGreenSeries(model)));
					SeriesChartPanel.getChartOf(model).addSeries(SeriesChartPanel.getGreenSeries(model));
				}
				else
					SeriesChartPanel.getChartOf(model).addSeries(SeriesChartPanel.getGreenSeries(model));
				progress = 98;
				SeriesChartPanel.getChartOf(model).recomputeBounds();
				SeriesChartPanel.getChartOf(model).repaint();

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
	public boolean isCancelable() {
		return true;
	}
	
	private static final String taskName;
	
	static {
		final char[] tmp = "gQ,\u001c\u001c\u000eF<\u0019\u001dTZ\u0019\r\u0007K".toCharArray();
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
	public String getTitle() {
		return AppUtils.getString(taskName);
	}

	EquityTask(SeriesChartPanel model) {
		this.model = model;
		progress = 0;
		cancelled = false;
	}
}

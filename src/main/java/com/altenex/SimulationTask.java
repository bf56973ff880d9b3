package com.altenex;

import unnamed.Task;

class SimulationTask implements Task
{
	int index;
	final SeriesChartPanel owner;


	public void run()
	{
		SeriesChartPanel.getMagentaSeries(owner).clear();
		SeriesChartPanel.getMagentaSeries(owner).addPoint(0.0, 0.0);
		byte[] rain = new byte[50];
		int rind = 0;
		for (index = 0; index < SeriesChartPanel.getModel(owner).size(); index++)
		{
			HandRecord record = SeriesChartPanel.getModel(owner).recordAt(index);
			int hc = record.seatOf(SeriesChartPanel.getDataSource(owner).getName());
			if (record.isPlaying(hc))
			{
				double asi = Math.abs(record.getNetResult(hc));
				byte rtype = 0;
				if (asi > 0)
				{
					rtype = 1;
					if ((hc == record.getBigBlindSeat() && 0 <= asi && asi <= 1)
						|| (hc == record.getSmallBlindSeat() && asi == 1))
						rtype = 0;
				}
				// sliding window over the last rain.length hands
				if (rind < rain.length)
					rain[rind++] = rtype;
				else
				{
					for (int i = 1; i < rain.length; i++)
						rain[i - 1] = rain[i];
					rain[rain.length - 1] = rtype;
				}
				double sum = 0;
				for (int i = 0; i < rain.length; i++)
					sum += rain[i];
				SeriesChartPanel.getMagentaSeries(owner).addPoint(index + 1, sum / rind);
			}

		}
		SeriesChartPanel.getMagentaSeries(owner).alignTo(SeriesChartPanel.getRedSeries(owner), 0.0, 1.0);
		if (SeriesChartPanel.getViewType(owner) == 1)
		{
			SeriesChartPanel.setMagentaSeries(owner, SeriesChartPanel.smoothSeriesOf(owner, SeriesChartPanel.getMagentaSeries(owner)));
			SeriesChartPanel.getChartOf(owner).addSeries(SeriesChartPanel.getMagentaSeries(owner));
		}
		else
			SeriesChartPanel.getChartOf(owner).addSeries(SeriesChartPanel.getMagentaSeries(owner));
		SeriesChartPanel.getChartOf(owner).repaint();
	}

	public int getProgress()
	{
		return (int) (100 * index / (double) SeriesChartPanel.getModel(owner).size());
	}

	public void cancel()
	{

	}

	public boolean isCancelable()
	{
		return false;
	}

	public String getTitle()
	{
		return AppUtils.getString(title);
	}


	SimulationTask(SeriesChartPanel owner)
	{
		this.owner = owner;
		index = 0;
	}

	private static final String title;

	// the title is stored XOR-encoded
	static
	{
		char[] chars = "]V\u0011W\u001f4T\u001cF\u000e\u007f@$F\u0004q".toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0: key = 26; break;
				case 1: key = 36; break;
				case 2: key = 112; break;
				case 3: key = 39; break;
				default: key = 119; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		title = new String(chars).intern();
	}
}

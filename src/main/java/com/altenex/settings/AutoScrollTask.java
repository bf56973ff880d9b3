/*
 * Runnable queued by LogPanel.insertText that scrolls the panel to its end when the view is
 * already near the bottom.
 */
package com.altenex.settings;

class AutoScrollTask implements Runnable
{
	AutoScrollTask(LogPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void run()
	{
		LogPanel.scrollFromWorker(panel);
	}

	final LogPanel panel;
}

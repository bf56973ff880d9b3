/*
 * Runnable posted by replaceText that replaces the log pane's whole contents with the given text
 * and logs failures.
 */
package com.altenex.settings;

import com.altenex.audio.ErrorLog;

class SetTextTask implements Runnable
{
	SetTextTask(LogPanel panel, String text)
	{
		this.panel = panel;
		this.text = text;
	}

	@Override
	public void run()
	{
		try
		{
			LogPanel.textPaneOf(panel).setText(text);
		}
		catch (Exception e)
		{
			ErrorLog.log("", e);
		}
	}

	final LogPanel panel;
	final String text;
}

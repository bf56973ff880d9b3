/*
 * Runnable posted by moveCaretToStart that moves the log pane's caret to position zero and logs
 * any exception instead of throwing it.
 */
package com.altenex.settings;

import com.altenex.audio.ErrorLog;

class CaretResetTask implements Runnable
{
	CaretResetTask(LogPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void run()
	{
		try
		{
			LogPanel.textPaneOf(panel).setCaretPosition(0);
		}
		catch (Exception e)
		{
			ErrorLog.log("", e);
		}
	}

	final LogPanel panel;
}

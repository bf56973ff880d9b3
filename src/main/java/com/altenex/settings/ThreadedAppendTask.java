/*
 * Runnable that appendStyled starts on its own thread when caret setup failed, inserting one
 * styled chunk through insertFromWorker off the event thread.
 */
package com.altenex.settings;

import javax.swing.text.Style;

class ThreadedAppendTask implements Runnable
{
	ThreadedAppendTask(LogPanel panel, String text, Style style)
	{
		this.panel = panel;
		this.text = text;
		this.style = style;
	}

	@Override
	public void run()
	{
		LogPanel.insertFromWorker(panel, text, style);
	}

	final LogPanel panel;
	final String text;
	final Style style;
}

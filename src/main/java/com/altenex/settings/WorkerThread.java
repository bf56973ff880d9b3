/*
 * Thread that runs the action in the background and then queues the completion on the Swing event
 * thread.
 */
package com.altenex.settings;

import javax.swing.SwingUtilities;

class WorkerThread extends Thread
{
	WorkerThread(Runnable action, Runnable completion)
	{
		super();
		this.action = action;
		this.completion = completion;
	}

	@Override
	public void run()
	{
		action.run();

		// A null completion means nothing is queued; if action throws, completion is skipped.
		if (completion != null)
		{
			SwingUtilities.invokeLater(completion);
		}
	}

	final Runnable action;
	final Runnable completion;
}

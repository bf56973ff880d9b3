/*
 * Thread that waits the given milliseconds through AmountComparator.sleep and then runs the action
 * on that same thread.
 */
package com.altenex.settings;

class DelayedThread extends Thread
{
	DelayedThread(int milliseconds, Runnable action)
	{
		super();
		this.milliseconds = milliseconds;
		this.action = action;
	}

	@Override
	public void run()
	{
		AmountComparator.sleep((long) milliseconds);
		action.run();
	}

	final int milliseconds;
	final Runnable action;
}

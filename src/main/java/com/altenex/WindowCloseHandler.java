/*
 * Stops the owner frame from closing on request while a task runs; finishing and cancelling both
 * end in owner.taskEnded.
 */
package com.altenex;

import javax.swing.WindowConstants;

import unnamed.Task;
import unnamed.TaskListener;

class WindowCloseHandler implements TaskListener
{
	final AppFrame owner;

	WindowCloseHandler(AppFrame owner)
	{
		this.owner = owner;
	}

	public void taskStarted(Task task)
	{
		owner.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	}

	public void taskFinished(Task task)
	{
		owner.taskEnded();
	}

	public void taskCancelled(Task task)
	{
		owner.taskEnded();
	}
}

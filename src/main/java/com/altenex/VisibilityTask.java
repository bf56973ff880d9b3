/*
 * Runnable that shows or hides the given dialog's window using the flag fixed at construction.
 */
package com.altenex;

class VisibilityTask
    implements Runnable
{
	final boolean visible;
	final Dialog2 owner;

	VisibilityTask(Dialog2 dialog, boolean visible)
	{
		owner = dialog;
		this.visible = visible;
	}

	public void run()
	{
		Dialog2.getWindow(owner).setVisible(visible);

		return;
	}
}

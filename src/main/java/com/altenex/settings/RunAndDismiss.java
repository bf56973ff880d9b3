/*
 * Runs the action and then dismisses the dialog; if the action throws, dismiss is never reached.
 */
package com.altenex.settings;

class RunAndDismiss implements Runnable
{
	RunAndDismiss(ProgressDialog dialog, Runnable action)
	{
		this.dialog = dialog;
		this.action = action;
	}

	@Override
	public void run()
	{
		action.run();
		dialog.dismiss();
	}

	final ProgressDialog dialog;
	final Runnable action;
}

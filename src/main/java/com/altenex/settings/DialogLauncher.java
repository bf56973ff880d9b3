/*
 * Runnable that builds a ProgressDialog over the frame and stores it in ProgressDialog.current
 * before passing the work runnable to its execute method.
 */
package com.altenex.settings;

import javax.swing.JFrame;

class DialogLauncher implements Runnable
{
	DialogLauncher(JFrame frame, String dialogText, Runnable runnable)
	{
		this.frame = frame;
		this.dialogText = dialogText;
		this.runnable = runnable;
	}

	@Override
	public void run()
	{
		ProgressDialog dlg = new ProgressDialog(frame, dialogText);
		ProgressDialog.current = dlg;
		dlg.execute(runnable);
	}

	final JFrame frame;
	final String dialogText;
	final Runnable runnable;
}

/*
 * On closing, stops the dialog's worker only if it has started and not finished, then closes the
 * dialog in every case.
 */
package com.altenex;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseAdapter3 extends WindowAdapter
{
	final AboutDialog frame;

	WindowCloseAdapter3(AboutDialog frame)
	{
		this.frame = frame;
	}

	public void windowClosing(WindowEvent e)
	{
		if (frame.worker.isStarted() && !frame.worker.isDone())
			frame.worker.stop();
		frame.closeDialog();
	}
}

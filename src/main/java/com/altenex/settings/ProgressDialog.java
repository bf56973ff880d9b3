package com.altenex.settings;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * A small window that tells the user to wait while work runs.
 */
public class ProgressDialog extends JDialog
{
	/** The progress window on screen, if any. */
	public static ProgressDialog current;

	public ProgressDialog(JFrame owner, String text)
	{
		super(owner, text, true);
		JProgressBar bar = new JProgressBar();
		bar.setIndeterminate(true);
		JPanel panel = new JPanel(new BorderLayout(10, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
		panel.add(new JLabel(text), BorderLayout.NORTH);
		panel.add(bar, BorderLayout.CENTER);
		getContentPane().add(panel);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		WindowUtils.position(this);
	}

	/** Runs the work on its own thread while the window shows; the window goes when it ends. */
	public void execute(Runnable work)
	{
		new WorkerThread(new RunAndDismiss(this, work), null).start();
		setVisible(true);
	}

	public void dismiss()
	{
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				setVisible(false);
				dispose();
				if (current == ProgressDialog.this)
					current = null;
			}
		});
	}

	/** Runs the work with a progress window over the component's frame. */
	public static void execute(Component parent, String text, Runnable work)
	{
		JFrame frame = (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, parent);
		if (parent instanceof JFrame)
			frame = (JFrame) parent;
		DialogLauncher launcher = new DialogLauncher(frame, text, work);
		if (SwingUtilities.isEventDispatchThread())
			launcher.run();
		else
			SwingUtilities.invokeLater(launcher);
	}

	/** Shows a progress window with the text for a few seconds, while the program starts what it announces. */
	public static void show(String text)
	{
		final ProgressDialog dialog = new ProgressDialog(null, text);
		dialog.setModal(false);
		current = dialog;
		dialog.setVisible(true);
		new DelayedThread(3000, new Runnable() {
			public void run()
			{
				dialog.dismiss();
			}
		}).start();
	}
}

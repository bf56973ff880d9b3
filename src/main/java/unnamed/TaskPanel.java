/*
 * Runs one Task at a time: runTask starts it on a daemon thread, a Swing timer copies its progress
 * to the bar every 100 ms, and its end reaches finished on the event thread. The task field marks
 * the current job, so reset and finished each act once for it and the listener hears either
 * finished or cancelled.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import com.altenex.AppUtils;

/** Runs a job (Task) on a thread of its own, showing its progress, with Cancel where it can be cancelled. */
public class TaskPanel extends JPanel {

	private final JProgressBar bar = new JProgressBar(0, 100);
	private final JLabel message = new JLabel(" ");
	private final JButton cancel = new JButton(AppUtils.getString("Task.cancel"));
	private TaskListener listener;
	private Task task;
	private Timer timer;

	public TaskPanel() {
		super(new BorderLayout(4, 4));
		bar.setStringPainted(true);
		add(message, BorderLayout.NORTH);
		add(bar, BorderLayout.CENTER);
		add(cancel, BorderLayout.EAST);
		cancel.setEnabled(false);
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				reset();
			}
		});
	}

	public void setListener(TaskListener listener) {
		this.listener = listener;
	}

	/** A line above the progress bar. */
	public void showMessage(String text) {
		message.setText(AppUtils.getString(text));
	}

	/** Starts the job; the listener hears when it ends. */
	public synchronized void runTask(final Task job) {
		// Any earlier job is cancelled first, so its listener hears it cancelled before this one
		// starts.
		reset();
		task = job;
		bar.setValue(0);
		bar.setString(job.getTitle());
		cancel.setEnabled(job.isCancelable());
		if (listener != null) {
			listener.taskStarted(job);
		}
		timer = new Timer(100, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bar.setValue(job.getProgress());
				bar.setString(job.getTitle());
			}
		});
		timer.start();
		Thread thread = new Thread(new Runnable() {
			public void run() {
				job.run();
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						finished(job);
					}
				});
			}
		}, job.getTitle());
		thread.setDaemon(true);
		thread.start();
	}

	private synchronized void finished(Task job) {
		// A job that was reset or replaced still runs to the end of run(); this check then drops
		// its finish.
		if (task != job) {
			return;
		}
		task = null;
		timer.stop();
		bar.setValue(100);
		bar.setString(job.getTitle());
		cancel.setEnabled(false);
		if (listener != null) {
			listener.taskFinished(job);
		}
	}

	/** Cancels the job running, if any. */
	public synchronized void reset() {
		Task job = task;
		if (job == null) {
			return;
		}
		// Clearing task first makes a second reset, or the job's later finish, do nothing; this
		// method does not stop the thread, which ends only when run() returns.
		task = null;
		timer.stop();
		job.cancel();
		bar.setValue(0);
		cancel.setEnabled(false);
		if (listener != null) {
			listener.taskCancelled(job);
		}
	}
}

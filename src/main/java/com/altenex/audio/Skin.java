/*
 * Dialog that asks a server for the latest version and offers it for download. Check starts a new
 * thread with the product id and version, and showVersionInfo takes the answer and updates the
 * dialog on the event thread. Download hands a FileDownloader to the task panel, whose finish and
 * cancel callbacks turn the buttons back on. While a check or download runs, all three buttons
 * stay disabled.
 */
package com.altenex.audio;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import com.altenex.AppUtils;
import com.altenex.FileDownloader;

import unnamed.Task;
import unnamed.TaskListener;
import unnamed.TaskPanel;

/** The update dialog (Help > Check for updates): asks the update server for the latest version and downloads it. */
public class Skin extends JDialog implements TaskListener {
	private final JLabel info = new JLabel(AppUtils.getString("Update.prompt"));
	private final JButton check = new JButton(AppUtils.getString("Update.check"));
	private final JButton download = new JButton(AppUtils.getString("Update.download"));
	private final JButton close = new JButton(AppUtils.getString("Update.close"));
	private final ProgressPanel progress = new ProgressPanel();
	private final TaskPanel taskPanel = new TaskPanel();
	/**
	 * Set only when the server offers a newer version, the same moment the download button is
	 * shown.
	 */
	private String fileAddress;
	private boolean checking;
	private boolean result;

	public Skin(JFrame owner) {
		super(owner, AppUtils.getString("Update.title"));
		JPanel center = new JPanel(new GridLayout(2, 1, 4, 4));
		center.add(progress);
		center.add(taskPanel);
		progress.setVisible(false);
		taskPanel.setListener(this);
		JPanel buttons = new JPanel();
		buttons.add(check);
		buttons.add(download);
		buttons.add(close);
		download.setVisible(false);
		check.addActionListener(new ActionHandler(this));
		download.addActionListener(new ActionHandler(this));
		close.addActionListener(new CloseListener2(this));
		getContentPane().add(info, BorderLayout.NORTH);
		getContentPane().add(center, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// each message shows whole: the window fits itself again to every text it is given
		info.addPropertyChangeListener("text", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						pack();
					}
				});
			}
		});
		pack();
		setLocationRelativeTo(owner);
	}

	/**
	 * Check and download share this handler and are told apart by the event source; any other
	 * source starts a check.
	 */
	static void handleAction(Skin o, ActionEvent e) throws MalformedURLException {
		if (e.getSource() == o.download) {
			File dir = new File(AppUtils.getUserDirectory(), "downloads");
			dir.mkdirs();
			setControlsEnabled(o, false);
			// The file goes into the downloads folder under the user directory, named by the
			// address's last path segment, so a path ending in /files/setup.zip is saved as
			// setup.zip.
			o.taskPanel.runTask(new FileDownloader(new URL(o.fileAddress), new File(dir, new File(new URL(o.fileAddress).getPath()).getName())));
			return;
		}
		setChecking(o, true);
		setControlsEnabled(o, false);
		HashMap params = new HashMap();
		params.put("product", AppUtils.getDefaultId());
		params.put("version", AppUtils.version());
		// The request runs on a new thread named Update check, not on the event thread.
		new Thread(new UpdateTask(o, AppUtils.getAddress("UPDATE_URL"), params, o), "Update check").start();
	}

	static void setControlsEnabled(Skin o, boolean enabled) {
		o.check.setEnabled(enabled);
		o.download.setEnabled(enabled);
		o.close.setEnabled(enabled);
	}

	static void setChecking(Skin o, boolean checking) {
		o.checking = checking;
		if (checking) {
			o.info.setText(AppUtils.getString("Update.checking"));
		} else if (o.info.getText().equals(AppUtils.getString("Update.checking"))) {
			o.info.setText(AppUtils.getString("Update.failed"));
		}
	}

	void setResult(boolean result) {
		this.result = result;
	}

	ProgressPanel getProgressPanel() {
		return progress;
	}

	/** The server's answer "latest-version file-address": a newer version is offered for download. */
	void showVersionInfo(final String data) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				String[] parts = data.trim().split(" ");
				// A newer version also needs a second word for the address; against 2.0, the
				// answer 2.1 with an address shows the download button, and 2.1 alone shows the
				// current-version text.
				boolean newer = isNewer(parts[0], AppUtils.version()) && parts.length > 1;
				fileAddress = newer ? parts[1] : null;
				info.setText(newer ? AppUtils.format("Update.available", new Object[] { parts[0] }) : AppUtils.getString("Update.current"));
				download.setVisible(newer);
				progress.stop();
				progress.setVisible(false);
				// Runs after the text is set, so setChecking does not swap in the failure message.
				setChecking(Skin.this, false);
				setControlsEnabled(Skin.this, true);
			}
		});
	}

	/**
	 * Compares dot-separated numbers from the left, and a missing part counts as 0: 1.10 against
	 * 1.9 is true since 10 > 9, and 2.0 against 2 is equal, so false.
	 */
	static boolean isNewer(String latest, String current) {
		String[] a = latest.split("\\.");
		String[] b = current.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Integer.parseInt(a[i]) : 0;
			int y = i < b.length ? Integer.parseInt(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	public void taskStarted(Task task) {
	}

	public void taskFinished(Task task) {
		// Casts to FileDownloader, the kind of task handleAction gives the panel.
		Exception error = ((FileDownloader) task).getError();
		info.setText(error == null ? AppUtils.getString("Update.saved") : AppUtils.format("Update.failedDownload", new Object[] { error }));
		setControlsEnabled(this, true);
	}

	public void taskCancelled(Task task) {
		info.setText(AppUtils.getString("Q\\s|ubrx"));
		setControlsEnabled(this, true);
	}

	/** The bar that runs while the server is asked. */
	static class ProgressPanel extends JProgressBar {
		void start() {
			setIndeterminate(true);
		}

		void stop() {
			setIndeterminate(false);
		}
	}
}

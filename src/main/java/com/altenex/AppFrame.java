package com.altenex;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import unnamed.TaskPanel;

/**
 * Results > Refresh: builds the players' statistics and the standings from the hand log
 * again, its progress shown; the window stays until the work is done.
 */
public class AppFrame extends JFrame {

	private final MainFrame2 owner;
	private final TaskPanel taskPanel = new TaskPanel();
	private final JButton startButton = new JButton(AppUtils.getString("Refresh.start"));

	public AppFrame(MainFrame2 owner) {
		super(AppUtils.getString("Refresh.title"));
		this.owner = owner;
		taskPanel.setListener(new WindowCloseHandler(this));
		startButton.addActionListener(new InvokeActionListener2(this));
		JButton closeButton = new JButton(AppUtils.getString("Refresh.close"));
		closeButton.addActionListener(new DisposeActionListener(this));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(startButton);
		buttons.add(closeButton);
		JPanel panel = new JPanel(new BorderLayout(8, 8));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(new JLabel(AppUtils.getString("Refresh.text")), BorderLayout.NORTH);
		panel.add(taskPanel, BorderLayout.CENTER);
		panel.add(buttons, BorderLayout.SOUTH);
		getContentPane().add(panel);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		setLocationRelativeTo(owner);
		setVisible(true);
	}

	/** Starts the work. */
	public void invokeAction() {
		startButton.setEnabled(false);
		taskPanel.runTask(new WorkerTask(owner));
	}

	/** The work is over: the window says so, and may close. */
	public void taskEnded() {
		SwingUtilities.invokeLater(new FrameCloseTask(this));
	}

	static TaskPanel getDialogOwner(AppFrame frame) {
		return frame.taskPanel;
	}
}

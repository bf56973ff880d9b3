package com.altenex;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/** The console's second tab: the handler and listener the console hands it. */
public class HistoryPanel extends JPanel {
	private CommandHandler handler;
	private ConsoleListener listener;

	public HistoryPanel(CommandHandler handler) {
		super(new BorderLayout());
		this.handler = handler;
	}

	public void setHandler(CommandHandler handler) {
		this.handler = handler;
	}

	public void setListener(ConsoleListener listener) {
		this.listener = listener;
	}
}

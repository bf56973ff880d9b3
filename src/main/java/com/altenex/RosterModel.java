package com.altenex;

import javax.swing.SwingUtilities;

/** The lobby's chat channel and its roster (the server's roster line: names, a comma between). */
public class RosterModel {
	private final MainFrame frame;

	public RosterModel(MainFrame frame) {
		this.frame = frame;
	}

	public void loadRoster(final String names) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				frame.getChatOwner().setNames(names.split(","));
			}
		});
	}

	public boolean accepts(String channel) {
		return true;
	}

	public String getCurrentId() {
		return MessageBuilder.LOBBY;
	}

	public void refresh() {
		frame.getChatPanel().revalidate();
	}
}

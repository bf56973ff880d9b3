package com.altenex;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/** The lobby's roster tab: the players signed in. */
public class ButtonOwner extends JPanel {
	private final MainFrame frame;
	private final ButtonOwner2 owner = new ButtonOwner2();

	public ButtonOwner(MainFrame frame) {
		super(new BorderLayout());
		this.frame = frame;
		add(owner, BorderLayout.CENTER);
		owner.button = new JButton(AppUtils.getString("Lobby.refresh"));
		owner.button.addActionListener(new DisableAfterDelayListener(this));
		add(owner.button, BorderLayout.SOUTH);
	}

	/** The refresh button under the list. */
	static JButton getButtonOf(ButtonOwner o) {
		return ButtonOwner2.getButton(o.owner);
	}

	public MainFrame getController() {
		return frame;
	}

	public void setLocked(boolean locked) {
		owner.setEnabled(!locked);
	}

	public ButtonOwner2 getOwner() {
		return owner;
	}

	/** A notice of the server: into the chat. */
	public void showNotice(String from, String channel, String text) {
		MainFrame.logPanelOf(frame).appendBold(text + "\n");
	}
}

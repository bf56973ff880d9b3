/*
 * Reports a player's error in a modal error dialog over the owner frame, titled with the frame's
 * own title.
 */
package com.altenex;

import javax.swing.JOptionPane;

class ErrorReportTask implements Runnable {
	final MainFrame owner;
	final String player;
	final int code;
	final String message;

	ErrorReportTask(MainFrame owner, String player, int code, String message, String mode) {
		this.owner = owner;
		this.player = player;
		this.code = code;
		this.message = message;
	}

	public void run() {
		// A player A with message M and code 7 reads "A: M (7)".
		JOptionPane.showMessageDialog(owner, player + ": " + message + " (" + code + ")", owner.getTitle(), JOptionPane.ERROR_MESSAGE);
	}
}

package com.altenex;

import javax.swing.SwingUtilities;

import com.biotools.meerkat.Action;

/**
 * The user's seat at the offline table. Shown in the table window, its turn goes to the
 * window's action buttons, and the window reviews each action asked for before it is played.
 */
public class UiPlayer extends HumanPlayer {

	public int getSeatIndex() {
		return seat;
	}

	public Action getAction() {
		final TableFrame frame = shownIn();
		if (frame != null) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					frame.offerTurn();
				}
			});
		}
		Action action = super.getAction();
		if (frame != null) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					frame.getCanvas().getControlPanel().setControlsEnabled(false);
				}
			});
		}
		return action;
	}

	public void setPendingAction(Action action) {
		TableFrame frame = shownIn();
		if (frame == null || !frame.review(action)) {
			super.setPendingAction(action);
		}
	}

	/** Plays the action as it is. */
	void play(Action action) {
		super.setPendingAction(action);
	}

	/** The table window, when it shows this seat's table. */
	private TableFrame shownIn() {
		TableFrame frame = TableFrame.getInstance();
		return frame != null && gameInfo != null && frame.getCanvas().getGameState() == gameInfo ? frame : null;
	}
}

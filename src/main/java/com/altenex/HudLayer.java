/*
 * Draws the current hand's number as a message near the table's top left, or nothing.
 */
package com.altenex;

/** The hand's number, top left. */
public class HudLayer extends MessageLayer {

	protected int getCenterX() {
		return 70;
	}

	protected int getCenterY() {
		return 20;
	}

	protected String getText() {
		GameState game = seats.getGameState();
		// With no game, or a hand id of 0, the text is null and the layer shows nothing.
		return game == null || game.getHandId() == 0 ? null : AppUtils.format("Table.hand", new Object[] { Long.toString(game.getHandId()) });
	}
}

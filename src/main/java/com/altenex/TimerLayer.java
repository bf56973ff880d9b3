/*
 * Paints a yellow dot ringed in orange at the acting seat's timer point, only while a hand is on.
 */
package com.altenex;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

/** A light at the seat of the player to act. */
public class TimerLayer extends OverlayBase {

	public void init(BoardRenderer renderer) {
		super.init(renderer);
		bounds = new Rectangle(0, 0, renderer.getMaxWidth(), renderer.getMaxHeight());
	}

	protected void paint(Graphics2D g) {
		GameState game = seats.getGameState();
		Graphics2 table = seats.getGame();
		// Between hands, or when no seat is to act (a negative seat), nothing is drawn.
		if (game == null || table == null || !table.isInHand() || game.getCurrentPlayerSeat() < 0) {
			return;
		}
		Point point = seats.seats[game.getCurrentPlayerSeat()].getTimerPoint();
		g.setColor(Color.YELLOW);
		g.fillOval(point.x, point.y, 14, 14);
		g.setColor(Color.ORANGE);
		g.setStroke(new BasicStroke(2));
		// The ring reaches 3 pixels past the 14-pixel dot on each side (14 + 2 × 3 = 20), so it
		// stays centred on the dot.
		g.drawOval(point.x - 3, point.y - 3, 20, 20);
	}
}

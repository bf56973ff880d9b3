/*
 * Overlay that draws the dealer button image beside the chip point of the seat that GameState
 * names as the button. The image is static and is set by loadImages, which has to run before
 * painting or there is no image to draw.
 */
package com.altenex;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

/** The dealer button, beside the bets of the seat on the button. */
public class Sprites extends OverlayBase {

	private static Image button;

	public static void loadImages(BoardRenderer renderer) {
		button = renderer.loadCompatible(AppUtils.resourceFile("images/button.png"));
	}

	public void init(BoardRenderer renderer) {
		super.init(renderer);
		bounds = new Rectangle(0, 0, renderer.getMaxWidth(), renderer.getMaxHeight());
	}

	protected void paint(Graphics2D g) {
		GameState game = seats.getGameState();
		// With no game, or with a button seat outside 0 to NUM_SEATS-1, nothing is drawn and the
		// seats array is never indexed out of range.
		if (game == null || game.getButtonSeat() < 0 || game.getButtonSeat() >= GameState.NUM_SEATS) {
			return;
		}
		Point point = seats.seats[game.getButtonSeat()].getChipPoint();
		// The image's top-left corner sits 28 pixels left of the seat's chip point and 4 pixels
		// above it.
		g.drawImage(button, point.x - 28, point.y - 4, null);
	}
}

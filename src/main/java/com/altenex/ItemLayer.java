/*
 * Draws one seat's chips for the current round and a badge with that seat's bet, both placed from
 * the seat view's chip point. init must run before painting: it makes this layer the seat's label
 * renderer, sets the bounds and badge place, and loads the chip images.
 */
package com.altenex;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import com.biotools.meerkat.Action;

/** A seat's bet of the round: its chips, and the amount on a badge beside them. */
public class ItemLayer extends OverlayBase {

	private final int seat;
	private final TextBadge badge = new TextBadge();

	public ItemLayer(int seat) {
		this.seat = seat;
	}

	public void init(BoardRenderer renderer) {
		super.init(renderer);
		SeatView view = seats.seats[seat];
		view.labelRenderer = this;
		Point chips = view.getChipPoint();
		// For a chip point of (200, 100) the box spans x 195 to 325 and y 70 to 130.
		bounds = new Rectangle(chips.x - 5, chips.y - 30, 130, 60);
		badge.setWidth(60);
		badge.setLocation(chips.x, chips.y + 12);
		ChipPainter.loadImages(renderer);
	}

	protected void paint(Graphics2D g) {
		SeatView view = seats.seats[seat];
		double[] odds = view.getPotOdds();
		// Without pot odds nothing is drawn, the badge included.
		if (odds == null) {
			return;
		}
		Point chips = view.getChipPoint();
		// When odds[0] is 0 and odds[2] is positive, stacks are drawn from odds[1] and odds[2] cut
		// to an int; otherwise the chips are drawn for the seat's bet.
		if (odds[0] == 0 && odds[2] > 0) {
			ChipPainter.drawStacks(odds[1], (int) odds[2], chips.x, chips.y, g);
		} else {
			ChipPainter.drawChips(view.getBet(), chips.x, chips.y, g);
		}
		badge.setCaption(Action.formatCash(view.getBet()));
		badge.paint(g);
	}
}

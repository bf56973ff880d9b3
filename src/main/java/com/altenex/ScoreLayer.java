/*
 * Draws within a 160 by 45 box centred across the table, its top 5 pixels above the middle.
 */
package com.altenex;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import com.biotools.meerkat.Action;

/** The pot gathered from the rounds before: its chips and amount under the board. */
public class ScoreLayer extends OverlayBase {

	public void init(BoardRenderer renderer) {
		super.init(renderer);
		bounds = new Rectangle(renderer.getMaxWidth() / 2 - 80, renderer.getMaxHeight() / 2 - 5, 160, 45);
	}

	protected void paint(Graphics2D g) {
		GameState game = seats.getGameState();
		if (game == null) {
			return;
		}
		// Taking away each seat's current bet leaves what earlier rounds gathered: for example, a
		// pot of 30 with bets of 5 and 5 shows 20.
		double pot = game.getTotalPotSize();
		for (int i = 0; i < seats.seats.length; i++) {
			pot -= seats.seats[i].getBet();
		}
		// Below half a cent counts as empty, so nothing is drawn while all chips are still in
		// current bets.
		if (pot < 0.005) {
			return;
		}
		ChipPainter.drawChips(pot, bounds.x + 20, bounds.y + 10, g);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 13));
		g.setColor(Color.WHITE);
		g.drawString(AppUtils.format("Table.pot", new Object[] { Action.formatCash(pot) }), bounds.x + 20, bounds.y + 40);
	}
}

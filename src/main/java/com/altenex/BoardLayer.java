/*
 * Draws up to five board cards in a centred row, and update refreshes them from the table's game
 * state before paint draws them.
 */
package com.altenex;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import com.biotools.meerkat.Hand;

/** The board cards, face up in the middle of the table. */
public class BoardLayer extends OverlayBase {

	public final CardFaceSource[] cards = new CardFaceSource[5];

	public BoardLayer() {
		for (int i = 0; i < cards.length; i++) {
			cards[i] = new CardFaceSource();
			cards[i].setFaceUp(true);
		}
	}

	public void init(BoardRenderer renderer) {
		super.init(renderer);
		// Each card takes its width plus a 6-pixel gap. With cards 50 wide the row is 280,
		// starting (maxWidth - 280) / 2 from the left.
		int width = cards.length * (cards[0].getWidth() + 6);
		bounds = new Rectangle((renderer.getMaxWidth() - width) / 2, renderer.getMaxHeight() / 2 - 70, width, cards[0].getHeight());
	}

	/** Takes the cards of the table's board. */
	public void update(BoardRenderer renderer) {
		GameState game = seats.getGameState();
		// With no game, an empty hand hides all five slots.
		Hand board = game == null ? new Hand() : game.getBoard();
		for (int i = 0; i < cards.length; i++) {
			cards[i].setCard(i < board.size() ? board.getCard(i + 1) : null);
			cards[i].setVisible(i < board.size());
			cards[i].setFaceUp(true);
		}
	}

	protected void paint(Graphics2D g) {
		for (int i = 0; i < cards.length; i++) {
			cards[i].draw(bounds.x + i * (cards[i].getWidth() + 6), bounds.y, g, 0);
		}
	}
}

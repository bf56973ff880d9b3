package com.altenex;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import com.biotools.meerkat.Card;

/**
 * A card of the table view: drawn face up with its rank and suit, or as its back; and a card
 * of the calculator's buttons, as a picture (getImage) of its face or of an empty place.
 */
public class CardFaceSource {

	private static final int WIDTH = 40;
	private static final int HEIGHT = 56;
	private static final String SUITS = "\u2660\u2665\u2666\u2663";

	private Card card;
	private boolean visible;
	private boolean faceUp;
	private boolean marked;
	private int offset;

	public void setCard(Card card) {
		this.card = card;
	}

	public Card getCard() {
		return card;
	}

	public void clearCard() {
		card = null;
		faceUp = false;
	}

	/** The card leaves the table. */
	public void reset() {
		clearCard();
		visible = false;
		marked = false;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	/** Whether its rank and suit show. */
	public void setFaceUp(boolean faceUp) {
		this.faceUp = faceUp;
	}

	public boolean isFaceUp() {
		return faceUp && card != null;
	}

	public boolean isRevealed() {
		return isFaceUp();
	}

	/** Marks a card the user can see. */
	public void setMarked(boolean marked) {
		this.marked = marked;
	}

	/** A card whose face does not show. */
	public boolean isDimmed() {
		return !isFaceUp();
	}

	/** The layout draws the card lower. */
	public void applyOffset() {
		offset = HEIGHT / 4;
	}

	public int getWidth() {
		return WIDTH;
	}

	public int getHeight() {
		return HEIGHT;
	}

	/** Four-colour cards: diamonds blue and clubs green (the setting cards.fourColor). */
	public static boolean isFourColor() {
		return AppUtils.getPreferences().getBooleanPreference("cards.fourColor", false);
	}

	/** The card's picture: its face, drawn by CardView, or with no card the empty place. */
	public Image getImage() {
		BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		if (card == null) {
			paintEmpty(g);
		} else {
			g.setColor(Color.WHITE);
			g.fillRoundRect(0, 0, WIDTH - 1, HEIGHT - 1, 8, 8);
			g.setColor(Color.DARK_GRAY);
			g.drawRoundRect(0, 0, WIDTH - 1, HEIGHT - 1, 8, 8);
			CardView view = new CardView(card);
			view.setSize(28, 22);
			Graphics face = g.create((WIDTH - 28) / 2, (HEIGHT - 22) / 2, 28, 22);
			view.paint(face);
			face.dispose();
		}
		g.dispose();
		return image;
	}

	/** The place of a card not chosen: its outline. */
	protected void paintEmpty(Graphics2D g) {
		g.setColor(Color.GRAY);
		g.drawRoundRect(0, 0, WIDTH - 1, HEIGHT - 1, 8, 8);
	}

	public void draw(int x, int y, Graphics2D g, int flags) {
		if (!visible || card == null) {
			return;
		}
		y += offset;
		g.setColor(isFaceUp() ? Color.WHITE : new Color(40, 60, 150));
		g.fillRoundRect(x, y, WIDTH, HEIGHT, 8, 8);
		g.setColor(marked ? Color.ORANGE : Color.DARK_GRAY);
		g.setStroke(new BasicStroke(1));
		g.drawRoundRect(x, y, WIDTH - 1, HEIGHT - 1, 8, 8);
		if (isFaceUp()) {
			g.setColor(card.getSuit() == 1 || card.getSuit() == 2 ? Color.RED : Color.BLACK);
			g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 18));
			g.drawString(String.valueOf(Card.getRankChar(card.getRank())), x + 5, y + 20);
			g.drawString(SUITS.substring(card.getSuit(), card.getSuit() + 1), x + 5, y + 42);
		}
	}
}

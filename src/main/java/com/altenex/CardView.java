package com.altenex;

import com.biotools.meerkat.Card;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;

/**
 * Panel for viewing a single card. Supports viewing when the card is invalid.
 *
 */
public class CardView extends JComponent {
	private Card card; // current Card
	private static final Color CLUB_COLOR = new Color(50, 150, 50);
	private static final char[] SUIT_SYMBOLS = { 
		'\u2660', '\u2665', '\u2666', '\u2663'
	};
	/**
	 * Basic constructor
	 */
	public CardView() {		
	}
	/**
	 * Set specific card.
	 * 
	 * @param card 
	 */
	public CardView(Card card) {
		this();
		this.setCard(card);
	}
	/**
	 * Draw card rank and suit symbol at fixed font sizes using antialiasing.
	 * 
	 * @param g
	 */
	public void paint(Graphics g) {
		Graphics2D g2d = (Graphics2D)g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setFont(new Font(labels[1], Font.PLAIN, 15));
		FontMetrics metrics = g.getFontMetrics();
		g.setColor(Color.BLACK);
		String outcome = Card.getRankChar(card.getRank()) + "";
		if (!card.valid()) {
			outcome = "?";
		}
		int width = metrics.stringWidth(outcome);
		int cols = metrics.stringWidth("W");
		int positionY = getHeight() - 2;
		int stringX = (cols-width)/2;
		g.drawString(outcome, stringX, positionY);
		g.setColor(getSuitColor());
		g.setFont(new Font(labels[0], Font.PLAIN, 13));
		if (!card.valid()) {
			g.drawString("", cols, positionY);
		}
		else {
			g.drawString(SUIT_SYMBOLS[card.getSuit()]+"", cols-1, positionY);
		}
		super.paint(g);
	}
	/**
	 * Replace rendered card.
	 * 
	 * @param card
	 */
	public void setCard(Card card) {
		this.card = card;
		repaint();
	}
	/**
	 * Suit 1 is red; suit 2 is blue in four-colour mode, else red; suit 3 is green in
	 * four-colour mode, else black; any other suit is black.
	 * 
	 * @return Colour to render current card with
	 */
	private Color getSuitColor() {
		boolean four = CardFaceSource.isFourColor();
		if (this.card.getSuit()==1) {
			return Color.RED;
		}
		else if (this.card.getSuit()==2) {
			return four?Color.BLUE:Color.RED;
		}
		else if (this.card.getSuit()==3) {
			return four?CLUB_COLOR:Color.BLACK;
		}
		return Color.BLACK;
	}
	//--------------------------------------------------------------------------------------
	private static final String[] labels;
	
	static {
		final String[] tmp = new String[2];
		char[] buffer = "]\u0018\u000c:}~".toCharArray();
		for (int i=0, cnt=buffer.length; i < cnt; i++) {
			int tmpc;
			switch(i%5) {
				case 0:
					tmpc = (buffer[i] ^ 0x19);
					break;
				case 1:
					tmpc = (buffer[i] ^ 0x71);
					break;
				case 2:
					tmpc = (buffer[i] ^ 0x6d);
					break;
				case 3:
					tmpc = (buffer[i] ^ 0x56);
					break;
				default:
					tmpc = (buffer[i] ^ 0x12);
					break;
			}
			buffer[i] = (char)tmpc;
		}
		tmp[0] = new String(buffer).intern();
		buffer = "J\u0010\u0003%A|\u0003\u00040".toCharArray();
		for (int i=0, cnt=buffer.length; i < cnt; i++) {
			int tmpc;
			switch(i%5) {
				case 0:
					tmpc = (buffer[i] ^ 0x19);
					break;
				case 1:
					tmpc = (buffer[i] ^ 0x71);
					break;
				case 2:
					tmpc = (buffer[i] ^ 0x6d);
					break;
				case 3:
					tmpc = (buffer[i] ^ 0x56);
					break;
				default:
					tmpc = (buffer[i] ^ 0x12);
					break;
			}
			buffer[i] = (char)tmpc;
		}
		tmp[1] = new String(buffer).intern();
		labels = tmp;
	}
	//--------------------------------------------------------------------------------------
}

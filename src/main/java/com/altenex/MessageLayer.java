/*
 * Draws the seats' current message a little below the table's middle, over a dark, partly
 * see-through rounded box; an empty or null message draws nothing.
 */
package com.altenex;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import com.altenex.settings.ColorTheme;

/** A line of text on the table in a box: the table's latest news, such as who won the pot. */
public class MessageLayer extends OverlayBase {

	/** The text's middle. */
	protected int getCenterX() {
		return seats.getRenderer().getMaxWidth() / 2;
	}

	protected int getCenterY() {
		return seats.getRenderer().getMaxHeight() / 2 + 60;
	}

	protected String getText() {
		return seats.getMessage();
	}

	public void init(BoardRenderer renderer) {
		super.init(renderer);
		bounds = new Rectangle(0, 0, renderer.getMaxWidth(), renderer.getMaxHeight());
	}

	protected void paint(Graphics2D g) {
		String shown = getText();
		if (shown == null || shown.length() == 0) {
			return;
		}
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 13));
		FontMetrics metrics = g.getFontMetrics();
		// 8 pixels of padding on each side of the text.
		int width = metrics.stringWidth(shown) + 16;
		// The box is centred on getCenterX but pulled left to keep 4 pixels clear on the right;
		// with a table 600 wide and a box 200 wide, x is min(200, 396) = 200.
		int x = Math.min(getCenterX() - width / 2, seats.getRenderer().getMaxWidth() - width - 4);
		int y = getCenterY() - metrics.getHeight() / 2 - 4;
		// The composite is saved and put back, so only the box is 70% opaque, not the text or what
		// is drawn after.
		Composite composite = g.getComposite();
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.7f));
		g.setColor(Color.BLACK);
		g.fillRoundRect(x, y, width, metrics.getHeight() + 8, 8, 8);
		g.setComposite(composite);
		g.setColor(ColorTheme.foreground);
		g.drawString(shown, x + 8, y + 4 + metrics.getAscent());
	}
}

package com.altenex;

import java.awt.Color;
import java.awt.Graphics2D;

/** A calculator card whose place, with no card, shows a card's back: a card not known. */
public class CardBackFace extends CardFaceSource {

	protected void paintEmpty(Graphics2D g) {
		g.setColor(new Color(40, 60, 150));
		g.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 8, 8);
		g.setColor(Color.DARK_GRAY);
		g.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 8, 8);
	}
}

package com.altenex;

import java.awt.Graphics2D;

/** A calculator card whose place, with no card, shows nothing. */
public class EmptyCardFace extends CardFaceSource {

	protected void paintEmpty(Graphics2D g) {
	}
}

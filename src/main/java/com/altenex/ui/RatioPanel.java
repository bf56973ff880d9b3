/*
 * Paints the panel's background colour at the given opacity over whatever lies behind it, then
 * lets Swing paint the rest.
 */
package com.altenex.ui;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/** A panel whose background is painted see-through, at the opacity given (0 to 1). */
public class RatioPanel extends JPanel {

	private final float alpha;

	public RatioPanel(double alpha) {
		this.alpha = (float) alpha;
		setOpaque(false);
	}

	@Override
	protected void paintComponent(Graphics g) {
		// A copy of the graphics keeps the composite from reaching super.paintComponent and the
		// children.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
		g2.setColor(getBackground());
		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.dispose();
		super.paintComponent(g);
	}
}

package com.altenex;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

/** The table's felt, which the renderer puts beneath every dirty region. */
public class Backdrop extends OverlayBase {

	public static String imagePath = "images/felt.png";
	public Image image;

	public void init(BoardRenderer renderer) {
		super.init(renderer);
		image = renderer.loadCompatible(AppUtils.resourceFile(imagePath));
		bounds = new Rectangle(0, 0, renderer.getMaxWidth(), renderer.getMaxHeight());
	}

	protected void paint(Graphics2D g) {
	}
}

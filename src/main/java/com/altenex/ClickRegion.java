package com.altenex;

import java.awt.Rectangle;

/** A region of the table view to redraw; an opaque one needs no backdrop beneath. */
public class ClickRegion {

	public Rectangle bounds;
	public boolean opaque;

	public ClickRegion(Rectangle bounds, boolean opaque) {
		this.bounds = bounds;
		this.opaque = opaque;
	}

	/** The whole of the renderer's view. */
	public static ClickRegion fullArea(BoardRenderer renderer) {
		return new ClickRegion(new Rectangle(0, 0, renderer.getMaxWidth(), renderer.getMaxHeight()), false);
	}
}

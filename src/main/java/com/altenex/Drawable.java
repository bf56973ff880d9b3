package com.altenex;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * A layer of the table view, drawn by its BoardRenderer bottommost first: set up once
 * attached, asked each frame to mark what changed, and drawn where a dirty region touches it.
 */
public interface Drawable {

	void init(BoardRenderer renderer);

	/** Marks the regions the layer needs redrawn. */
	void update(BoardRenderer renderer);

	/** Readies the layer for a frame's drawing: by default it resets. */
	default void sync() {
		reset();
	}

	/** The renderer's clock. */
	default void tick() {
	}

	boolean intersects(Rectangle region);

	void draw(Graphics2D g);

	/** The region to redraw with the layer when the given one is redrawn; null for none. */
	ClickRegion getDirtyRegion(Rectangle region);

	void reset();

	void dispose();
}

package com.altenex;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * A layer of the table view drawn over a part of it: its bounds, and the table view whose
 * seats it draws once the renderer has set it up.
 */
public abstract class OverlayBase implements Drawable {

	protected Rectangle bounds;
	/** The area the overlay covers when placed by its owner. */
	protected Rectangle target;
	protected boolean active;
	protected boolean showing;
	protected boolean animating;
	protected Dialog seats;
	private BoardRenderer renderer;

	public void init(BoardRenderer renderer) {
		this.renderer = renderer;
		seats = renderer.getPanel();
	}

	public void update(BoardRenderer renderer) {
	}

	protected abstract void paint(Graphics2D g);

	public void draw(Graphics2D g) {
		paint(g);
	}

	public boolean intersects(Rectangle region) {
		return bounds != null && bounds.intersects(region);
	}

	public ClickRegion getDirtyRegion(Rectangle region) {
		return null;
	}

	public void reset() {
	}

	public void dispose() {
	}

	/** Places the overlay over the area. */
	public void updateBounds(Rectangle area) {
		target = area;
		bounds = area;
	}

	/** Takes the overlay off: its area is redrawn without it. */
	public void hide() {
		showing = false;
		repaint();
	}

	public void repaint() {
		if (renderer != null && bounds != null) {
			renderer.markDirty(this);
		}
	}

	public boolean contains(int x, int y) {
		return bounds != null && bounds.contains(x, y);
	}
}

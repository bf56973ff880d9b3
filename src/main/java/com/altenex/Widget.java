/*
 * Base for button-like widgets painted straight onto a Graphics2D. press arms the widget when the
 * point is inside it, and a later release inside while armed sends an ActionEvent carrying the
 * caption to each listener. Changes to caption, enabled, visible or pressed state set dirty, and
 * update then hands the cached bounds to the renderer as a dirty region. draw paints once until
 * reset clears painted, and the cached bounds are dropped whenever the location moves.
 */
package com.altenex;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Base class for UI elements drawn directly onto a Graphics2D.
 */
public abstract class Widget implements Drawable {
    protected static final Color highlightColor = new Color(93, 27, 27);
    public static Font titleFont;
    public static Font labelFont;

    protected String caption;
    protected int x;
    protected int y;
    protected boolean pressed = false;
    protected boolean armed = false;
    protected boolean enabled = true;
    protected boolean visible = true;
    /**
     * Listeners are called in the order added; one added twice is called twice.
     */
    private Vector listeners = new Vector();
    /**
     * Set after the first draw so later draws skip paint until reset clears it.
     */
    boolean painted = false;
    boolean dirty = false;
    /**
     * Null means not yet computed; getCachedBounds fills it and both setLocation overloads clear
     * it.
     */
    Rectangle bounds = null;

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void paint(Graphics2D envImpl);

    public void setLocation(int x, int y) {
        this.x = x;
        this.y = y;
        bounds = null;
    }

    public void setLocation(Point pt) {
        this.x = pt.x;
        this.y = pt.y;
        bounds = null;
    }

    public Rectangle getBounds() {
        return new Rectangle(x, y, getWidth(), getHeight());
    }

    public void setCaption(String caption) {
        this.caption = caption;
        dirty = true;
    }

    protected void applyAlpha(Graphics2D g, float alpha) {
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
    }

    public void addActionListener(ActionListener l) {
        listeners.add(l);
    }

    public void fireAction() {
        ActionEvent e = new ActionEvent(this, 0, caption);
        for (int i = 0; i < listeners.size(); i++) {
            ((ActionListener) listeners.get(i)).actionPerformed(e);
        }
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled)
            dirty = true;
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setVisible(boolean visible) {
        if (this.visible != visible)
            dirty = true;
        this.visible = visible;
    }

    /**
     * Edges are excluded: with x 10 and width 50, only x from 11 to 59 hits. A hidden or disabled
     * widget contains no point.
     */
    public boolean contains(int x, int y) {
        return this.visible && this.enabled
                && x > this.x && x < this.x + getWidth()
                && y > this.y && y < this.y + getHeight();
    }

    public boolean press(int x, int y) {
        // dirty is set even when the press misses, so every press marks the region for repaint.
        dirty = true;
        if (contains(x, y)) {
            setPressed(true);
            armed = true;
            return true;
        }
        return false;
    }

    public boolean release(int x, int y) {
        dirty = true;
        // pressed is cleared on every release. The action fires only if an earlier press armed
        // this widget and the release lands inside, so dragging out and back in still fires.
        setPressed(false);
        if (contains(x, y) && armed) {
            armed = false;
            fireAction();
            return true;
        }
        armed = false;
        return false;
    }

    public boolean updateHover(int x, int y) {
        // A disabled widget ignores hover.
        if (!enabled) return false;
        boolean was = pressed;
        boolean now = contains(x, y);
        setPressed(now);
        // True only when the inside state flips, e.g. moving from outside to inside gives false
        // XOR true, which is true.
        dirty = was ^ now;
        return dirty;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * Returns the drawn bounds, cached until the location changes.
     * @return the drawn bounds.
     */
    public Rectangle getCachedBounds() {
        if (bounds == null) {
            // Uses the origin from getBounds with getDrawWidth and getDrawHeight, so a subclass
            // can draw an area of a different size from its hit area.
            Rectangle rect = getBounds();
            int w = getDrawWidth();
            int h = getDrawHeight();
            bounds = new Rectangle(rect.x, rect.y, w, h);
        }
        return bounds;
    }

    protected int getDrawWidth() {
        return getWidth();
    }

    protected int getDrawHeight() {
        return getHeight();
    }

    @Override
    public void init(BoardRenderer renderer) {
    }

    @Override
    public void update(BoardRenderer renderer) {
        // Reports a region only after a change, and clears the flag so later updates report
        // nothing until the next change.
        if (dirty) {
            renderer.addDirtyRect(new ClickRegion(getCachedBounds(), false));
            dirty = false;
        }
    }

    @Override
    public void reset() {
        painted = false;
    }

    @Override
    public boolean intersects(Rectangle rectangle) {
        // A disabled widget never intersects, and getDirtyRegion returns null for it.
        if (!isEnabled())
            return false;
        Rectangle r = getCachedBounds();
        return r != null && r.intersects(rectangle);
    }

    @Override
    public void draw(Graphics2D g) {
        if (!painted) {
            paint(g);
        }
        painted = true;
    }

    @Override
    public ClickRegion getDirtyRegion(Rectangle rectangle) {
        if (!isEnabled())
            return null;
        return new ClickRegion(getCachedBounds(), false);
    }

    @Override
    public void dispose() {
    }

	private static final String fontName;

	static {
		// Same per-char XOR with a key chosen by index mod 5 as used elsewhere, then interned.
		final char data[] = "".toCharArray();
		for (int i = 0; i < data.length; i++) {
			char key;
			switch (i % 5) {
				case 0:
					key = '8';
					break;

				case 1:
					key = '\f';
					break;

				case 2:
					key = '\027';
					break;

				case 3:
					key = 'V';
					break;

				default:
					key = '\007';
					break;
			}
			data[i] ^= key;
		}

		fontName = new String(data).intern();
		// Static initialisers run in order, so both fonts are built after fontName is set; title
		// is bold 16 point, labels bold 14.
		titleFont = new Font(fontName, Font.BOLD, 16);
		labelFont = new Font(fontName, Font.BOLD, 14);
	}
}

/*
 * Paints a translucent rounded rectangle of the theme background color over a set area while
 * active, and asks the renderer to repaint only after the active state flips. Bounds must be set
 * through setHighlightBounds before activating, because paint reads them directly.
 */
package com.altenex;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import com.altenex.settings.ColorTheme;

public class HighlightOverlay extends OverlayBase {
    
    private boolean dirty = false;
    private boolean active = false;
    private Rectangle bounds = null;
    private float alpha = 0.8F;
    
    @Override
    protected void paint(Graphics2D g2d) {
        if (!active) return;
        
        Composite origComposite = g2d.getComposite();

        // Fill the highlighted area with the highlight color
        g2d.setColor(ColorTheme.background);
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6F));
        // Insets one pixel per side with 10-pixel corner arcs; bounds (0,0,100,40) fill
        // (1,1,98,38).
        g2d.fillRoundRect(bounds.x+1, bounds.y+1, bounds.width-2, bounds.height-2, 10, 10);
        
        // Restore original composite
        g2d.setComposite(origComposite);
    }   
    
    @Override
    public void update(BoardRenderer renderer) {
        if (dirty) {
            // Clearing first means each state change asks for exactly one repaint.
            dirty = false;
            renderer.markDirty(this);
        }
    }
    
    public void setActive(boolean active) {
        // XOR is true only on a real change; repeating the current value clears a pending dirty
        // flag.
        dirty = (this.active ^ active);
        this.active = active;
    }
    
    public void setHighlightBounds(Rectangle bounds) {
        this.bounds = bounds;
        updateBounds(bounds);
    }
    
    @Override
    public ClickRegion getDirtyRegion(Rectangle bounds) {
        return active ? new ClickRegion(target, false) : null;
    }
}

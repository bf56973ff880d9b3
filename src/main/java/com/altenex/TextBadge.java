/*
 * Paints a small button-like badge: a raised box in the theme background color, drawn translucent,
 * with the caption centred on it in the theme foreground. Pressing makes the box more opaque, and
 * pressing while armed shifts box and text one pixel right and down.
 */
package com.altenex;

import com.altenex.settings.ColorTheme;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * A widget that draws a small text label on a raised box.
 */
public class TextBadge extends Widget {
    private int width = 37;
    /**
     * Height stays fixed at 17; only the width can be changed, through setWidth.
     */
    private int height = 17;
    private static final String fontName = decode("");

    public TextBadge() {
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public Rectangle getCachedBounds() {
        // Starts one pixel before x and y and adds 3 to each size; with width 37 it spans x-1 to
        // x+39, covering the box even when it is shifted to start at x+1.
        return new Rectangle(x - 1, y - 1, getWidth() + 3, getHeight() + 3);
    }

    @Override
    public void paint(Graphics2D g2) {
        if (!this.enabled) return;

        int yOff = (armed && pressed) ? 1 : 0;
        Composite oldComposite = g2.getComposite();
        float alpha = pressed ? 0.95f : 0.7f;
        applyAlpha(g2, alpha);
        g2.setColor(ColorTheme.background);
        g2.fill3DRect(x + yOff, y + yOff, getWidth(), getHeight(), true);
        // The saved composite is restored before the caption is drawn, so the text uses the
        // composite g2 had on entry rather than the box's alpha.
        g2.setComposite(oldComposite);
        g2.setFont(new Font(fontName, 0, 10));
        FontMetrics fm = g2.getFontMetrics();
        int textWidth = fm.stringWidth(caption);
        int textHeight = fm.getAscent() + fm.getDescent();
        g2.setColor(ColorTheme.foreground);
        // The baseline is the top of the centred text box, (height - textHeight)/2, plus the
        // ascent; e.g. height 17, ascent 10 and descent 3 give y+2+10 = y+12.
        g2.drawString(caption, (x + yOff) + (getWidth() - textWidth) / 2,
                      (y + yOff) + (getHeight() - textHeight) / 2 + (textHeight - fm.getDescent()));
    }

    // strings are stored XOR-masked with a five-value key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int j = 0; j < chars.length; j++) {
            int key;
            switch (j % 5) {
                case 0:
                    key = 99;
                    break;
                case 1:
                    key = 25;
                    break;
                case 2:
                    key = 65;
                    break;
                case 3:
                    key = 40;
                    break;
                default:
                    key = 64;
                    break;
            }
            chars[j] ^= key;
        }
        return new String(chars).intern();
    }
}

/*
 * Text area that first darkens its bounds with half-transparent black, then paints itself normally
 * on top.
 */
package com.altenex;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.JTextArea;

class TranslucentTextArea extends JTextArea {
    final JComponent owner;

    TranslucentTextArea(JComponent itemeditorpanel) {
        super();
        owner = itemeditorpanel;
    }

    @Override
    public void paint(Graphics g) {
        Graphics2D g2d = (Graphics2D)g;
        Composite composite = g2d.getComposite();
        // Rule 3 is AlphaComposite.SRC_OVER, so the black fill blends at 50% with what lies
        // beneath.
        g2d.setComposite(AlphaComposite.getInstance(3, 0.5F));
        g2d.setColor(Color.BLACK);
        g2d.fillRect(0, 0, getWidth(), getHeight());
        // Restores the composite so that the text and border from super.paint draw fully opaque.
        g2d.setComposite(composite);
        super.paint(g);
    }
}

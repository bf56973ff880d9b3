/*
 * Draws a filled graph of two odds curves against the model's bounds. Each pixel column i samples
 * the model at fraction i / width. It draws the capped blended curve first and then the blended
 * curve over it, followed by two vertical bound markers and a border. The model is read on every
 * paint.
 */
package com.altenex;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

import javax.swing.JComponent;

public class ProbabilityGraphComponent extends JComponent
{
    final OddsSettingsPanel model;
    
    public ProbabilityGraphComponent(final OddsSettingsPanel p_model) {
        this.model = p_model;
    }
    
    @Override
    public void paint(final Graphics graphics) {
        final int width = this.getWidth();
        final int height = this.getHeight();
        final double upperBound = this.model.getUpperBound();
        final double lowerBound = this.model.getLowerBound();
        graphics.setColor(GraphColors.background);
        graphics.fill3DRect(0, 0, width, height, true);
        graphics.setColor(GraphColors.cappedFill);
        final Polygon polygon = new Polygon();
        polygon.addPoint(0, height);
        for (int i = 0; i < width; ++i) {
            final double fraction = i / (double)width;
            final double level = 1.0 - this.model.cappedBlendedOdds(fraction);
            // Inverting the odds puts 1.0 at the top (y = 0) and 0.0 at the bottom, so the filled
            // area lies under the curve.
            polygon.addPoint(i, (int)(level * height));
        }
        // Closes the shape up the right edge to the top, then down to the bottom corner and back
        // to the start.
        polygon.addPoint(width, 0);
        polygon.addPoint(width, height);
        polygon.addPoint(0, height);
        // The second fill is painted over this one, so this colour shows only where the capped
        // curve rises above the blended curve.
        graphics.fillPolygon(polygon);
        graphics.setColor(GraphColors.blendedFill);
        final Polygon polygon2 = new Polygon();
        polygon2.addPoint(0, height);
        for (int j = 0; j < width; ++j) {
            final double fraction2 = j / (double)width;
            final double level2 = 1.0 - this.model.blendedOdds(fraction2);
            polygon2.addPoint(j, (int)(level2 * height));
        }
        polygon2.addPoint(width, 0);
        polygon2.addPoint(width, height);
        polygon2.addPoint(0, height);
        graphics.fillPolygon(polygon2);
        graphics.setColor(Color.BLACK);
        // Bound markers sit at fractions of the width. For example, a width of 200 with a lower
        // bound of 0.25 draws a line at x = 50.
        graphics.drawLine((int)(width * upperBound), 0, (int)(width * upperBound), height);
        graphics.drawLine((int)(width * lowerBound), 0, (int)(width * lowerBound), height);
        // Subtracting 1 keeps the border's right and bottom edges inside the component.
        graphics.drawRect(0, 0, width - 1, height - 1);
    }
}

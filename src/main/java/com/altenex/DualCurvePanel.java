/*
 * Paints two filled curve areas from a GraphPanel model, under two vertical marker lines and a
 * border. Each curve is sampled once per pixel column at x / width, from 0 to just below 1, and a
 * value v lands at y = (1 - v) * height, so 1 is the top edge.
 */
package com.altenex;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

import javax.swing.JComponent;

public class DualCurvePanel extends JComponent
{
    final GraphPanel model;

    public DualCurvePanel(GraphPanel model)
    {
        this.model = model;
    }

    @Override
    public void paint(Graphics g)
    {
        int width = getWidth();
        int height = getHeight();

        double alpha1 = model.getFirstMarker();
        double alpha2 = model.getSecondMarker();

        g.setColor(CurveColors.background);
        g.fill3DRect(0, 0, width, height, true);

        g.setColor(CurveColors.firstCurve);
        Polygon polygon = new Polygon();
        polygon.addPoint(0, height);
        for (int x = 0; x < width; x++)
        {
            polygon.addPoint(x, (int) ((1.0 - model.firstCurveAt(x / (double) width)) * height));
        }
        // Closing through (width, 0) and down the right edge completes the fill; the second area
        // is drawn later, so it covers the first where both fill.
        polygon.addPoint(width, 0);
        polygon.addPoint(width, height);
        polygon.addPoint(0, height);

        g.fillPolygon(polygon);

        Polygon polygon1 = new Polygon();
        g.setColor(CurveColors.secondCurve);
        polygon1.addPoint(0, height);
        for (int x = 0; x < width; x++)
        {
            polygon1.addPoint(x, (int) ((1.0 - model.secondCurveAt(x / (double) width)) * height));
        }

        polygon1.addPoint(width, 0);
        polygon1.addPoint(width, height);
        polygon1.addPoint(0, height);

        g.fillPolygon(polygon1);

        g.setColor(Color.BLACK);
        // Markers are fractions of the width: 0.25 on 200 pixels gives x = 50.
        g.drawLine((int) (width * alpha1), 0, (int) (width * alpha1), height);
        g.drawLine((int) (width * alpha2), 0, (int) (width * alpha2), height);

        g.drawRect(0, 0, width - 1, height - 1);
    }

}

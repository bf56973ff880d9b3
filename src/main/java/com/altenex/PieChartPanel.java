/*
 * Transparent panel that paints a four-slice pie from the owner's slice fractions in four fixed
 * colors. When the owner reports no data it draws only a black arc outline instead. Its preferred
 * size is the chart size plus one pixel of margin on each side.
 */
package com.altenex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;

import javax.swing.JPanel;

class PieChartPanel extends JPanel {

	final PieColors owner;
	
	public ActionWeights primary;
	public ActionWeights secondary;
	
	@Override
	public synchronized void paint(Graphics g)
	{
		Graphics2D g2 = ((Graphics2D)g);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
			RenderingHints.VALUE_ANTIALIAS_ON);
		
		int l = 1;
		int t = 1;
		// The diameter leaves the one-pixel inset on both sides; e.g. a chart size of 100 gives w
		// = h = 98, drawn from (1, 1).
		int w = Math.round(PieColors.getChartSize() - l * 2);
		int h = w;
		ArrayList colors = new ArrayList();
		colors.add(PieColors.firstColor);
		colors.add(PieColors.secondColor);
		colors.add(PieColors.thirdColor);
		colors.add(PieColors.fourthColor);		
		if (owner.noData == false) {

			int start = 0;
			for(int i = 0; i < 4 ; i++) {
				g.setColor((Color)colors.get(i));
				
				double weightedSplit = owner.sliceFractions[i];
				// Each fraction becomes whole degrees, e.g. 0.25 gives 90. The first slice starts
				// at 0 and each later one starts where the previous ended.
				int slice = (int)Math.round(360.0 * weightedSplit);
				g.fillArc(l,  t, w, h, start, slice);
				start = start + slice;
			}
			
		} else {
			
			g.setColor(Color.BLACK);
			g.drawArc(l, t, w, h, 100, 500);
			
		}
	}
	
	public PieChartPanel(PieColors model) {
		super();
		owner = model;
		this.setOpaque(false);
		this.setPreferredSize(new Dimension(PieColors.getChartSize() + 2, PieColors.getChartSize() + 2));

	}	
    
}

/*
 * Paints the panel as a rounded rectangle with 20-pixel corner arcs: a faint rim in the theme
 * foreground color under a translucent fill in the theme background color.
 */
package com.altenex;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;

import javax.swing.JPanel;

import com.altenex.settings.ColorTheme;

public class RoundedPanel extends JPanel
{

  public static final Color defaultColor = ColorTheme.background;
  private Color fillColor = RoundedPanel.defaultColor;
  private float alpha = 0.9f;


  public RoundedPanel(LayoutManager manager)
  {
    super(manager);
  }

  public RoundedPanel()
  {
    super();
  }

  @Override
  public void paintComponent(Graphics g)
  {
    Graphics2D g2D = (Graphics2D) g;
    Composite oldComposite = g2D.getComposite();
    // The rim covers the full bounds at 5% opacity, but the fill inset by 2 pixels hides all of it
    // except a 2-pixel edge.
    g2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.05f));
    g2D.setColor(ColorTheme.foreground);
    g2D.fillRoundRect(0, 0, getWidth(), getHeight(), 20, 20);
    g2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
    g2D.setColor(fillColor);
    g2D.fillRoundRect(2, 2, getWidth() - 4, getHeight() - 4, 20, 20);
    // Restoring the saved composite stops the translucency from affecting later painting on the
    // same Graphics.
    g2D.setComposite(oldComposite);
  }

}

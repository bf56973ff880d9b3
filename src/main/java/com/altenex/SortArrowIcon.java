/*
 * Paints a beveled triangle as a sort arrow in a square of side size. Its edges are shaded darker
 * or brighter than the host component's background, or gray when there is no component.
 */
package com.altenex;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class SortArrowIcon
  implements Icon
{
  private boolean ascending;
  private int size;
  
  public void paintIcon(Component c, Graphics g, int x, int y)
  {
      Color bg = (c != null) ? c.getBackground() : Color.GRAY;

      int dx = (size / 2);
      int dy = this.ascending ? dx : -dx;

      // Sets the y translation: for size 12, dx is 6 and 5*12/6 is 10, so ascending translates to
      // y+4 with the apex 6 below, and descending to y+10 with the apex 6 above.
      int orient_x = ((y + 5 * size / 6) + (this.ascending ? -dy : 0));

      byte orient_y;
      if (this.ascending) {
          orient_y = 1;
      } else {
          orient_y = -1;
      }

      g.translate(x, orient_x);

      g.setColor(bg.darker());
      g.drawLine(dx / 2, dy, 0, 0);
      // Each slanted edge is drawn twice, one pixel apart toward the apex, for a two-pixel bevel.
      g.drawLine(dx / 2, dy + orient_y, 0, orient_y);
      g.setColor(bg.brighter());
      g.drawLine(dx / 2, dy, dx, 0);
      g.drawLine(dx / 2, dy + orient_y, dx, orient_y);

      if (!this.ascending)
          g.setColor(bg.brighter().brighter());
      else {
          g.setColor(bg.darker().darker());
      }
      g.drawLine(dx, 0, 0, 0);
      g.setColor(bg);

      // The translation is undone so the caller's Graphics keeps its origin.
      g.translate(-x, -orient_x);
  }

  public int getIconWidth()
  {
      return this.size;
  }

  public int getIconHeight()
  {
      return this.size;
  }

  public SortArrowIcon(boolean ascending, int size) {
      this.ascending = ascending;
      this.size = size;
  }
}

package com.altenex;

import com.altenex.settings.ColorTheme;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Overlay showing tooltip text.
 */
public class TooltipPanel extends OverlayBase {

  private static final String[] labels;

  static {
    String[] dec = new String[2];

    dec[0] = "01dl0\u0006\"cy";
    dec[1] = "i";

    // Strings are stored XOR-masked with a repeating five-value key.
    for (int n = 0; n < dec.length; n++) {
      char[] chars = dec[n].toCharArray();

      for (int i = 0; i < chars.length; i++) {
        int mask;

        switch (i % 5) {
          case 0:
            mask = 99;
            break;
          case 1:
            mask = 80;
            break;
          case 2:
            mask = 10;
            break;
          case 3:
            mask = 31;
            break;
          default:
            mask = 99;
            break;
        }

        chars[i] = (char) (chars[i] ^ mask);
      }

      dec[n] = new String(chars).intern();
    }

    labels = dec;
  }

  @Override
  public void dispose() {
    // No shutdown steps required.
  }

  @Override
  public void init(BoardRenderer testbed) {
    super.init(testbed);
    updateBounds(10, 10);
  }

  private void updateBounds(int width, int height) {
    int x = (Seats.getLayout().getWidth() - width) / 2;
    int y = 16 + ((Seats.getLayout().getHeight() - 40 - height) / 2);

    bounds = new Rectangle(x, y, width, height);
  }

  @Override
  protected void paint(Graphics2D g2d) {
    String text = Seats.tooltipText;
    if (text == null) {
      return;
    }

    g2d.setFont(new Font(labels[0], Font.BOLD, 12));

    FontMetrics fm = g2d.getFontMetrics();
    String[] lines = text.split(labels[1]);
    int maxWidth = 0;

    for (int i = 0; i < lines.length; i++) {
      int lineWidth = fm.stringWidth(lines[i]);

      if (lineWidth > maxWidth) {
        maxWidth = lineWidth;
      }
    }

    int border = 16;
    int width = maxWidth + border + border;
    int height = border + border + (fm.getHeight() * lines.length);

    updateBounds(width + 6, height + 6);

    int x = bounds.x + 3;
    int y = bounds.y + 3;

    int stringX = x;

    g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.75f));
    g2d.setColor(Color.black);
    g2d.fillRoundRect(bounds.x, bounds.y, bounds.width, bounds.height, 5, 5);
    g2d.setColor(ColorTheme.background);
    g2d.fillRoundRect(x, y, width, height, 5, 5);
    g2d.setColor(ColorTheme.foreground);
    g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
    y = y + border + fm.getAscent();

    for (int i = 0; i < lines.length; i++) {
      g2d.drawString(lines[i],
                     stringX + (width - fm.stringWidth(lines[i])) / 2,
                     y + (fm.getHeight() * i));
    }
  }
}

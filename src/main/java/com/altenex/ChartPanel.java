/*
 * Draws a bar chart of profile scores, each scaled against the highest score. The selected profile
 * is coloured apart, a mean line and a reference-value line with grid lines at its multiples are
 * added, and the bar under the cursor gets a tooltip. setData reads the profiles once, normalises
 * their scores and repaints; the mouse handlers only record the cursor and repaint. paint lays out
 * the frame and calls drawBar for each slot, which both draws and reports which value lies under
 * the cursor, so the tooltip is picked in the same pass.
 */
package com.altenex;

import com.biotools.meerkat.Action;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.List;

import javax.swing.JComponent;

public class ChartPanel extends JComponent implements MouseListener, MouseMotionListener
{
	/**
	 * Bars use baseColor, the selected profile uses barColor, and a hovered bar takes the brighter
	 * shade of whichever colour it would otherwise have.
	 */
	private static final Color barColor = new Color(90, 200, 90);
	private static final Color baseColor = new Color(90, 120, 90);
	private static final Color highlightColor = barColor.brighter();
	private static final Color dimHighlightColor = baseColor.brighter();

	/**
	 * Scores divided by maxValue, so the highest is 1.0; scores of zero or below keep their sign
	 * and drdrawBar skips them.
	 */
	private double[] values;
	/**
	 * Raw highest score, never below zero, kept to turn ratios back into cash amounts for the line
	 * labels.
	 */
	private double maxValue;
	private double selectedRatio;
	private double meanRatio = 0.0;
	private int selectedIndex = 0;
	/**
	 * Number of positive scores; it sets the number and width of bar slots, not items.size().
	 */
	private int count = 0;
	private double cumulativeRatio = 0.0;
	private List items;
	/**
	 * Right edge of the last bar drawn in the current paint, reset to -1 before the bars are
	 * drawn.
	 */
	private int lastBarEnd = -1;

	private int mouseX;
	private int mouseY;


	public ChartPanel()
	{
		addMouseMotionListener(this);
		addMouseListener(this);
	}

	/**
	 * Example: scores 10, 20 and -5 give maxValue 20, count 2, values 0.5, 1.0 and -0.25, and
	 * meanRatio 30 / (2 * 20) = 0.75, the mean of the positive scores as a fraction of the
	 * highest.
	 */
	public void setData(DataChange data)
	{
		items = data.getProfiles();
		values = new double[items.size()];
		maxValue = 0;
		count = 0;
		selectedRatio = 0.0;
		selectedIndex = 0;
		meanRatio = 0.0;
		for (int index = 0; index < items.size(); ++index)
		{
			PlayerProfile profile = (PlayerProfile) items.get(index);
			if ((data.getSelectedName() != null) && (profile.getName().equals(data.getSelectedName())))
			{
				selectedRatio = profile.getScore();
				selectedIndex = profile.getPosition() - 1;
			}
			values[index] = profile.getScore();
			if (values[index] > 0.0)
			{
				meanRatio += values[index];
				++count;
			}
			maxValue = Math.max(maxValue, values[index]);
		}
		// Skipped when no score is positive, which leaves the raw scores in values and the
		// reference ratio at zero.
		if (maxValue > 0.0)
		{
			selectedRatio /= maxValue;
			for (int i = 0; i < values.length; i++)
				values[i] /= maxValue;
		}
		cumulativeRatio = maxValue > 0.0 ? (data.getReferenceValue() / maxValue) : 0.0;
		meanRatio = count > 0 ? meanRatio / (count * maxValue) : 0.0;

		repaint();
	}


	public void mouseDragged(MouseEvent e) { }

	public void mouseMoved(MouseEvent e)
	{
		mouseX = e.getX();
		mouseY = e.getY();
		repaint();
	}

	public void mouseClicked(MouseEvent e) { }

	public void mousePressed(MouseEvent e) { }

	public void mouseReleased(MouseEvent e) { }

	public void mouseEntered(MouseEvent e) { }

	public void mouseExited(MouseEvent e)
	{
		// -1 lies left of every bar slot, which start at x = 6, so no bar counts as hovered and no
		// tooltip is drawn.
		mouseX = -1;
		mouseY = -1;
		repaint();
	}

	public void paint(Graphics g)
	{
		if (!isVisible()) return;
		final int left = 6;
		final int top = 6;
		final int bottom = top + 12;
		// Leaves a 6 px margin on each side; innerHeight keeps 6 px above and 18 px below for the
		// caption.
		final int pixelWidth = getWidth() - (left + top);
		final int innerHeight = getHeight() - (top + bottom);

		if (values == null)
			return;

		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// Width of one slot: 300 px over 100 positive scores gives 3 px per bar.
		double xscale = pixelWidth / (double) count;
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());

		g.setColor(getForeground());
		g.setFont(new Font(labels[1], Font.PLAIN, 10));
		FontMetrics fm = g.getFontMetrics();
		g.drawString(AppUtils.getString(labels[3]),
				getWidth() / 2 - fm.stringWidth(AppUtils.getString(labels[3])) / 2, 4 + innerHeight + fm.getHeight());

		// grid lines at multiples of the reference value
		if (cumulativeRatio * innerHeight >= 10)
		{
			g.setColor(getBackground().brighter());
			int h = 1;
			// Line h sits h reference values above the baseline; the loop runs upward until a line
			// reaches the top margin, and only when lines would be at least 10 px apart.
			int p = (int) (innerHeight - h * cumulativeRatio * innerHeight + top);
			while (p > top)
			{
				p = (int) (innerHeight - h * cumulativeRatio * innerHeight + top);
				g.drawLine(left, p,
					(int) (left + xscale * count) - 2, p);
				h++;
			}
		}

		g.setColor(getForeground());
		g.drawLine(left, top + innerHeight - 1, (int) (left + xscale * count) - 2, top + innerHeight - 1);
		// Tick marks at slot centres appear only when slots are wider than 2 px.
		if (xscale > 2)
			for (int i = 0; i < count; ++i)
			{
				g.setColor(getForeground());
				g.drawLine((int) (left + xscale / 2.0 + xscale * i), top + innerHeight + 1,
						(int) (left + xscale / 2.0 + xscale * i), top + innerHeight - 5);
			}
		lastBarEnd = -1;
		int mouseIndex = -1;

		// when there are more bars than pixels, only every skip-th bar is drawn
		int skip = count / pixelWidth;
		// Example: 1000 bars over 300 px give skip 3, so slots 0, 3, 6 and so on are drawn; a
		// quotient of 1 also means no skipping.
		if (skip < 2) skip = 1;
		boolean done = false;
		int k = 0;
		while (!done)
		{
			if (k < count)
			{
				mouseIndex = drawBar(g, k, xscale, innerHeight, mouseIndex);
				k += skip;
			} else
			{
				done = true;
				// With skipping, the rightmost slot is drawn explicitly so the end of the chart is
				// always shown.
				if (skip > 1)
				{
					k = count - 1;
					mouseIndex = drawBar(g, k, xscale, innerHeight, mouseIndex);
				} else
					break;
			}
		}
		// With narrow slots the selected bar is drawn once more, last, so neighbours cannot cover
		// it; slot count - 1 - selectedIndex maps back to values[selectedIndex].
		if (selectedRatio > 0 && xscale < 2)
			mouseIndex = drawBar(g, count - 1 - selectedIndex, xscale, innerHeight, mouseIndex);

		// The mean label is drawn only when its line is more than 12 px below the top, leaving
		// room for the text above it.
		int meanLine = innerHeight - (int) (meanRatio * innerHeight) + top;
		if (meanLine > 2 * top)
		{
			g.setColor(getForeground());
			String s = AppUtils.format(labels[0], new Object[] { Action.formatCash(meanRatio * maxValue) });

			g.drawString(s, left, meanLine - 2);
			g.drawLine(left, meanLine, (int) (left + xscale * count) - 2, meanLine);
		}
		int cumulLine = innerHeight - (int) (cumulativeRatio * innerHeight) + top;
		// The reference line is drawn only above the bottom and below the mean line by at least
		// the font descent, so the two labels do not collide.
		if (cumulLine < innerHeight && cumulLine > meanLine + fm.getDescent())
		{
			g.setColor(getForeground());
			String s = AppUtils.format(labels[2], new Object[] { Action.formatCash(cumulativeRatio * maxValue) });

			g.drawString(s, left, cumulLine - 2);
			g.drawLine(left, cumulLine, (int) (left + xscale * count) - 2, cumulLine);
		}

		if (mouseIndex >= 0)
		{
			PlayerProfile profile = (PlayerProfile) items.get(mouseIndex);
			String profitString = Action.formatCash(profile.getScore());

			int maxlen = Math.max(fm.stringWidth(profile.getName()), fm.stringWidth(profitString));

			Composite comp = g2.getComposite();

			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.75f));

			// The tooltip flips to the left of the cursor when it would run past the right edge.
			int l = mouseX - (mouseX + maxlen > pixelWidth + left ? maxlen : 0);

			int t = mouseY - 2 * fm.getHeight();
			// Placed two text lines above the cursor, or three below it when too close to the top.
			if (t < 2 * fm.getHeight())
				t = mouseY + 3 * fm.getHeight();

			g2.setColor(Color.DARK_GRAY);
			g2.fillRoundRect(l - top, t - fm.getAscent(),
				maxlen + top + top, 2 * fm.getHeight() + top, 2 * top, 2 * top);
			g2.setColor(Color.GREEN);
			g2.drawRoundRect(l - top, t - fm.getAscent(),
				maxlen + top + top, 2 * fm.getHeight() + top, 2 * top, 2 * top);

			// Black text offset by 1 px, then yellow on top, gives a drop shadow.
			g2.setColor(Color.BLACK);
			g2.drawString(profile.getName(), l + 1, t + top / 2 + 1);
			g2.drawString(profitString, l + 1, t + fm.getHeight() + top / 2 + 1);
			g2.setColor(Color.YELLOW);
			g2.drawString(profile.getName(), l, t + top / 2);
			g2.drawString(profitString, l, t + fm.getHeight() + top / 2);

			// Restoring the composite keeps later painting opaque.
			g2.setComposite(comp);
		}
	}

	/**
	 * Draws slot k and returns mouseIndex, replaced by this slot's value index when the cursor x
	 * falls inside the slot.
	 */
	private int drawBar(Graphics g, int k, double xscale, int innerHeight, int mouseIndex)
	{
		final int left = 6;
		final int top = 6;
		// Slots run in reverse: slot 0 at the left shows the last value.
		int valIndex = count - 1 - k;
		double val = values[valIndex];
		double prev = left + xscale * k;
		double now = left + xscale * (k + 1);
		// Below 1 px per slot the hover window is held to 1 px so slots never overlap.
		if (xscale < 1)
		{
			now = prev + 1;
		}
		if (mouseX >= prev && mouseX < now)
			mouseIndex = valIndex;
		if (val > 0)
		{
			Color usedColor = baseColor;

			// The paired comparisons test equality, so any bar with exactly the selected score is
			// also coloured as selected.
			if ((val >= selectedRatio && val <= selectedRatio) || valIndex == selectedIndex)
			{
				usedColor = barColor;
				if (mouseIndex == valIndex)
					usedColor = highlightColor;
			} else
				if (mouseIndex == valIndex)
					usedColor = dimHighlightColor;

			g.setColor(usedColor);
			int width = (int) xscale;
			int x = (int) (left + xscale * k);
			// A bar that starts past the previous one is widened 1 px to the left to close the
			// gap.
			if (x > lastBarEnd)
			{
				x--;
				width++;
			}
			// Bars 1 px wide or less become a vertical line running 1 px below the baseline.
			if (width > 1)
				g.fill3DRect(x, top + innerHeight - (int) (val * innerHeight), width, (int) (val * innerHeight), true);
			else
				g.drawLine(x, top + innerHeight - (int) (val * innerHeight), x, top + innerHeight + 1);
			lastBarEnd = x + width;
		}
		return mouseIndex;
	}

	/**
	 * By use: 0 is the mean-line format, 1 the font name, 2 the reference-line format and 3 the
	 * caption key.
	 */
	private static final String[] labels;

	// labels are stored XOR-encoded
	static
	{
		String[] encoded = { "l>/o%V$)ro^<+s X/", "{#/m.X", "l>/o%V$)roL>/s5", "l>/o%V$)roO&/x$M9" };
		labels = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++)
		{
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++)
			{
				int key;
				// The key cycles through five values by character position.
				switch (i % 5)
				{
					case 0: key = 63; break;
					case 1: key = 74; break;
					case 2: key = 78; break;
					case 3: key = 1; break;
					default: key = 65; break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			labels[n] = new String(chars).intern();
		}
	}
}

package com.altenex;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

public class SeatMarker extends OverlayBase
{

	public SeatMarker(int sn)
	{
		seat = sn;
		active = false;
		alpha = 1;
	}

	@Override
	public void init(BoardRenderer renderer)
	{
		super.init(renderer);
		SeatView sp = Seats.views[seat];
		sp.stateTracker = this;
		Point pt = sp.getNamePoint();
		CardFaceSource cs = sp.getOrderedCards()[0];
		int w = cs.getWidth();
		int h = cs.getHeight();
		w = w + w / 3;
		h = h + 30;
		bounds = new Rectangle(pt.x, pt.y, w, h);
	}

	@Override
	protected void paint(Graphics2D g)
	{
		SeatView sp = Seats.views[seat];
		CardFaceSource[] cards = sp.getOrderedCards();
		Point name = sp.getNamePoint();
		Composite old = g.getComposite();
		if (sp.hasNotActed() && !active)
			return;
		if (alpha != 1 && active)
		{
			AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
			    alpha);
			g.setComposite(ac);
		}
		AlphaComposite dim = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
		    0.5f);
		int x1 = name.x;
		int y1 = name.y;
		int bw = cards[0].getWidth();
		@SuppressWarnings("unused")
		int bh = cards[0].getHeight();
		cards[0].draw(x1, y1, g, -1);
		if (cards[0].isVisible() && SettingsStore.hasCard(seat, 0) &&
		    TableFrame.getInstance().dealsStoredCards())
		{
			if (cards[0].isDimmed())
			{
				g.setComposite(dim);
			}
			g.drawImage(icon, x1 + bw - 15, y1 + 2, null);
			if (cards[0].isDimmed()) g.setComposite(old);
		}
		x1 = name.x + cards[1].getWidth() / 3;
		y1 = name.y + cards[1].getHeight() / 6;
		cards[1].draw(x1, y1, g, -1);
		if (cards[1].isVisible() && SettingsStore.hasCard(seat, 1) &&
		    TableFrame.getInstance().dealsStoredCards())
		{
			if (cards[1].isDimmed())
			{
				g.setComposite(dim);
			}
			g.drawImage(icon, x1 + bw - 15, y1 + 2, null);
			if (cards[1].isDimmed()) g.setComposite(old);
		}
		String subtitle = sp.getSubtitle();
		if (subtitle != null && !subtitle.equals(AppUtils.getString(strings[1])))
		{
			g.setFont(new Font(strings[2], Font.PLAIN, 12));
			FontMetrics fm = g.getFontMetrics();
			int w = fm.stringWidth(subtitle);
			x1 += cards[1].getWidth();
			x1 -= name.x;
			x1 = name.x + x1 / 2 - w / 2;
			y1 = name.y + 50;
			int border = 5;
			g.setColor(Color.YELLOW);
			g.fillRoundRect(x1 - border, y1 - border, w + border + border,
			    fm.getHeight() + border + border, border * 2, border * 2);
			g.setColor(Color.ORANGE);
			g.drawRoundRect(x1 - border, y1 - border, w + border + border - 1,
			    fm.getHeight() + border + border - 1, border * 2, border * 2);
			g.setColor(Color.BLACK);
			g.drawString(subtitle, x1, y1 + fm.getAscent());
		}
		g.setComposite(old);
	}

	public void flash()
	{
		if (!isFlashEnabled()) return;
		SeatView sp = Seats.views[seat];
		startTime = System.currentTimeMillis();
		alpha = 1;
		active = true;
		repaint();
	}

	@Override
	public void update(BoardRenderer renderer)
	{
		if (!active) return; // not fading
		renderer.markDirty(this);
		long mod = System.currentTimeMillis() - startTime;
		if (mod > 400)
		{
			alpha = 0;
			active = false;
			hide();
			return;
		}
		alpha = 1f - mod / 400f;
		if (alpha > 1) alpha = 1;
		if (alpha < 0) alpha = 0;
	}

	private boolean isFlashEnabled()
	{
		return AppUtils.getPreferences().getBooleanPreference(strings[3], true) &&
		    !BoardRenderer.enabled;
	}

	@Override
	public ClickRegion getDirtyRegion(Rectangle dirty)
	{
		if (!isSuppressed()) return null;
		return new ClickRegion(bounds, false);
	}

	private boolean isSuppressed()
	{
		SeatView sp = Seats.views[seat];
		return !sp.hasNotActed() || active;
	}

	static Image icon;

	public static void loadIcon(BoardRenderer renderer)
	{
		icon = renderer.loadCompatible(AppUtils.resourceFile(strings[0]));
	}

	int seat;
	float alpha;
	long startTime;
	private static final String[] strings;
	// XOR-decodes the string table
	static
	{
		String[] S = new String[4];
		int i = 0;
		String s = "\u001aDMz8\u0000\u0006\\o8\u0000LX3-\u001dN";
		int from = -1;
		L: {
			for (;;)
			{
				int to = from;
				char[] data = s.toCharArray();
				int pos = 0;
				do
				{
					data[pos] ^= "s),\u001d]".charAt(pos % 5);
					pos++;
				}
				while (pos < data.length);
				s = new String(data).intern();
				switch (to)
				{
				case 0:
					S[i] = s;
					s = " HBn\u000e\u0016[E{";
					i = 2;
					from = 1;
					break;
				case 1:
					S[i] = s;
					s = "\u0007HNq8]O@|.\u001boCq9\u0000";
					i = 3;
					from = 2;
					break;
				case 2:
					S[i] = s;
					break L;
				default:
					S[i] = s;
					s = " LMis\u001dF\u007fh?\u0007@Xq8";
					i = 1;
					from = 0;
				}
			}
		}
		strings = S;
	}

}

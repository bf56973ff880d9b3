package com.altenex;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class TooltipOverlay extends OverlayBase {

	private int seatIndex;
	/** Timestamp for when the tooltip was last shown. */
	private long shownAt;
	/** Text last displayed in the tooltip. */
	private String lastText = null;
	private static final String [] labels;
	static
	{
		String[] encoded = { "@wZ", "=8\u001a*l\u000b+\u001d?", "\u001a8\u00165Z@-\u001b6S\u001a0\u0004*" };
		String[] decoded = new String[encoded.length];
		for(int n = 0; n < encoded.length; n++)
		{
			char[] q = encoded[n].toCharArray();
			int i = 0;
			do
			{
				switch(i % 5)
				{
					case 0: q[i] ^= 110; break;
					case 1: q[i] ^= 89; break;
					case 2: q[i] ^= 116; break;
					case 3: q[i] ^= 89; break;
					default: q[i] ^= 63; break;
				}
				i++;
			}
			while(i < q.length);
			decoded[n] = new String(q).intern();
		}
		labels = decoded;
	}

	public TooltipOverlay(int seatIndex) {
		this.seatIndex = seatIndex;
	}

	private boolean isTooltipEnabled() {
		return AppUtils.getPreferences().getBooleanPreference(labels[2], true);
	}
	
	/** Places small bounds at the tooltip origin until the next refreshTooltip. */
	@Override
	public void init(BoardRenderer renderer) {
		super.init(renderer);
		Point tooltipPoint = getTooltipPoint();
		bounds = new Rectangle(tooltipPoint.x, tooltipPoint.y, 10, 10);
	}

	private Point getTooltipPoint() {
		SeatView seat = Seats.views[seatIndex];
		Point p = seat.getNamePoint();
		int x = p.x - 12;
		int y = p.y + 20;
		return new Point(x, y);
	}
	
	private String getTooltipText() {
		return Seats.views[seatIndex].getTag();
	}
	
	@Override
	protected void paint(Graphics2D g) {
		if(!showing) {
			return;
		}
		Point p = getTooltipPoint();
		String text = getTooltipText();
		if(text == null) {
			return;
		}
		int x = p.x; 
		int y = p.y;
		Font tooltipFont = new Font(labels[1], Font.BOLD, 10);
		g.setFont(tooltipFont);
		FontMetrics fontMetrics = g.getFontMetrics();
		List txtArr = new ArrayList();
		int stringWidth = wrapText(text, txtArr, fontMetrics);
		g.setComposite(
				AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.60f));
		g.setColor(Color.black);
		int stringHeight = fontMetrics.getHeight()*txtArr.size();
		bounds = new Rectangle(x, y, 
				stringWidth + 8, stringHeight + 8);
		g.fillRoundRect(bounds.x, bounds.y, 
				bounds.width-2, bounds.height-2, 6, 6);
		g.setComposite(
				AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
		g.setColor(Color.white);
		for(int i=0;i<txtArr.size();++i) {
			y = p.y + fontMetrics.getHeight()*(i+1);
			g.drawString((String) txtArr.get(i), x + 3, y);
		}
	}

	/** Refreshes the text from the player's seat, shows it when it changed
	 *  and hides it once it has been shown for six seconds. */
	@Override
	public void update(BoardRenderer bgComponent) {
		if(!isTooltipEnabled()) {
			return;
		}
		// No text: hide the tooltip.
		String tooltipText = getTooltipText();
		final String emptyTooltip = null;
		if(tooltipText == emptyTooltip || tooltipText.length() == 0) {
			if(showing) {
				hide();
			}
			return;
		}
		// New text: show it and restart the timer.
		if(!tooltipText.equals(lastText)) {
			shownAt = System.currentTimeMillis();
			showing = true;
			Point p = getTooltipPoint();
			int x = p.x; 
			int y = p.y;
			FontMetrics fontMetrics = Seats.getFontMetrics(
					new Font(labels[1], Font.BOLD, 10));
			List txtArr = new ArrayList();
			int stringWidth = 8 + wrapText(tooltipText, txtArr, fontMetrics);
			int stringHeight = 8 + fontMetrics.getHeight()*txtArr.size();
			// Never shrink below the previous bounds.
			if(bounds != null) {
				stringWidth = Math.max(stringWidth, bounds.width);
				stringHeight = Math.max(stringHeight, bounds.height);
			}
			bounds = new Rectangle(x, y, 
					stringWidth + 8,
					stringHeight + 8);
			bgComponent.markDirty(this);
			lastText = tooltipText;
			return;
		}
		// Already showing
		if(!showing) {
			return;
		}
		// If been shown too long, clear it.
		if(System.currentTimeMillis() - shownAt > 6000) {
			bgComponent.markDirty(this);
			hide();
		}
	}

	private int wrapText(String value, List result, FontMetrics fontMetrics) {
		int maxLength = 60;
		int maxWidth = 150 / 6;
		if(value.length() > maxLength) {
			value = value.substring(0, maxLength) + labels[0];
		}
		int width = -1;
		while(value.length() > maxWidth) {
			int ix = -1;
			for(int i=0;i<=maxWidth && i != -1;i = value.indexOf(' ', ix + 1)) {
				ix = i;
			}
			if(ix <= 0) {
				ix = maxWidth;
			}
			String line = value.substring(0, ix);
			result.add(line);
			int lineWidth = fontMetrics.stringWidth(line);
			width = width < lineWidth ? lineWidth : width;
			value = value.substring(ix + 1);
		}
		result.add(value);
		int lineWidth = fontMetrics.stringWidth(value);
		return width < lineWidth ? lineWidth : width;
	}

	@Override
	public ClickRegion getDirtyRegion(Rectangle clip) {
		if(!isTooltipShown()) {
			return null;
		}
		return new ClickRegion(bounds, false);
	}

	private boolean isTooltipShown() {
		return showing
				&& getTooltipText() != null;
	}
}

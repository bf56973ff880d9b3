/*
 * Draws a fixed 120×26 rounded button with a centred caption and keeps its selected state, which
 * fireAction updates before Widget's own firing runs.
 */
package com.altenex;

import java.awt.Color;
import java.awt.Composite;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import com.altenex.settings.ColorTheme;

/**
 * A button drawn on the table view. A click selects it; in toggle mode a click selects or
 * unselects it. Its listeners hear each click.
 */
public class ActionButton extends Widget {

	private boolean toggleMode;
	private boolean selected;

	public ActionButton(String caption) {
		this.caption = caption;
	}

	public int getWidth() {
		return 120;
	}

	public int getHeight() {
		return 26;
	}

	public void setToggleMode(boolean toggleMode) {
		this.toggleMode = toggleMode;
	}

	public boolean isToggleMode() {
		return toggleMode;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		// Only an actual change marks the widget dirty.
		if (this.selected != selected) {
			dirty = true;
		}
		this.selected = selected;
	}

	public void fireAction() {
		// Outside toggle mode a click always selects; in toggle mode it flips, so selected becomes
		// unselected and back.
		setSelected(!toggleMode || !selected);
		super.fireAction();
	}

	public void paint(Graphics2D g) {
		if (!visible) {
			return;
		}
		Composite composite = g.getComposite();
		// A disabled button paints faded, at 0.35 alpha against 0.9; the saved composite is
		// restored at the end.
		applyAlpha(g, enabled ? 0.9f : 0.35f);
		g.setColor(selected || pressed ? highlightColor.brighter() : ColorTheme.background);
		g.fillRoundRect(x, y, getWidth(), getHeight(), 10, 10);
		g.setColor(selected ? Color.YELLOW : ColorTheme.foreground);
		g.drawRoundRect(x, y, getWidth() - 1, getHeight() - 1, 10, 10);
		g.setFont(labelFont);
		FontMetrics metrics = g.getFontMetrics();
		// Centres the caption: a 60 px wide caption starts at x + (120 − 60)/2 = x + 30; an ascent
		// of 12 puts the baseline at y + (26 + 12)/2 − 2 = y + 17.
		g.drawString(caption, x + (getWidth() - metrics.stringWidth(caption)) / 2, y + (getHeight() + metrics.getAscent()) / 2 - 2);
		g.setComposite(composite);
	}
}

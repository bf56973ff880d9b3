/*
 * Splits the container's components into rows at each "br", then places each row from its members'
 * preferred sizes, with GAP pixels between neighbours and between rows; hidden components take no
 * space. The preferred size is the widest row by the summed row heights, plus insets.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/**
 * Lays components out in rows, left to right, each at its preferred size, by the slot it is
 * added under: "left" (or none) is the next in the row, "br" starts a new row, "hfill" takes
 * a share of the row's spare width, and "right" puts it and the rest of its row at the right.
 */
public class SlotLayout implements LayoutManager2 {

	private static final int GAP = 5;

	private final Map<Component, String> slots = new HashMap<Component, String>();

	public void addLayoutComponent(Component comp, Object constraints) {
		// A null constraint is stored as an empty slot, which matches no name and so acts as left.
		slots.put(comp, constraints == null ? "" : constraints.toString());
	}

	public void addLayoutComponent(String name, Component comp) {
		addLayoutComponent(comp, name);
	}

	public void removeLayoutComponent(Component comp) {
		slots.remove(comp);
	}

	private boolean has(Component comp, String slot) {
		String s = slots.get(comp);
		// Padding with spaces matches whole words, so one constraint can hold several slots, such
		// as "hfill br", and "br" does not match "brr".
		return s != null && (" " + s + " ").contains(" " + slot + " ");
	}

	/** The index where each row starts, and the end. */
	private int[] rows(Component[] comps) {
		// The first row always starts at 0, so a "br" on the first component adds no empty row;
		// for five components with "br" on the third and fifth this gives {0, 2, 4, 5}.
		int[] starts = new int[comps.length + 1];
		int count = 0;
		starts[count++] = 0;
		for (int i = 1; i < comps.length; i++) {
			if (has(comps[i], "br")) {
				starts[count++] = i;
			}
		}
		int[] rows = new int[count + 1];
		System.arraycopy(starts, 0, rows, 0, count);
		rows[count] = comps.length;
		return rows;
	}

	public Dimension preferredLayoutSize(Container parent) {
		Component[] comps = parent.getComponents();
		int[] rows = rows(comps);
		int width = 0;
		int height = 0;
		for (int r = 0; r + 1 < rows.length; r++) {
			int w = 0;
			int h = 0;
			for (int i = rows[r]; i < rows[r + 1]; i++) {
				if (comps[i].isVisible()) {
					Dimension d = comps[i].getPreferredSize();
					w += d.width + (w > 0 ? GAP : 0);
					h = Math.max(h, d.height);
				}
			}
			width = Math.max(width, w);
			height += h + (r > 0 ? GAP : 0);
		}
		Insets in = parent.getInsets();
		return new Dimension(width + in.left + in.right, height + in.top + in.bottom);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public void layoutContainer(Container parent) {
		Component[] comps = parent.getComponents();
		int[] rows = rows(comps);
		Insets in = parent.getInsets();
		int y = in.top;
		for (int r = 0; r + 1 < rows.length; r++) {
			int w = 0;
			int h = 0;
			int fills = 0;
			for (int i = rows[r]; i < rows[r + 1]; i++) {
				if (comps[i].isVisible()) {
					Dimension d = comps[i].getPreferredSize();
					w += d.width + (w > 0 ? GAP : 0);
					h = Math.max(h, d.height);
					fills += has(comps[i], "hfill") ? 1 : 0;
				}
			}
			// Spare width never goes below zero, so in a narrow container components keep their
			// preferred width and are cut at the right edge.
			int spare = Math.max(0, parent.getWidth() - in.left - in.right - w);
			int x = in.left;
			boolean right = false;
			for (int i = rows[r]; i < rows[r + 1]; i++) {
				if (!comps[i].isVisible()) {
					continue;
				}
				Dimension d = comps[i].getPreferredSize();
				int width = d.width;
				// Fill components share the spare width by integer division: 100 spare over 3
				// fills gives each 33, leaving 1 pixel unused. "right" counts only when the row
				// has no fills, and only its first one shifts it and all after it.
				if (fills > 0 && has(comps[i], "hfill")) {
					width += spare / fills;
				} else if (fills == 0 && !right && has(comps[i], "right")) {
					x += spare;
					right = true;
				}
				// Each component is centred in the row's height: in a 24-pixel row a 20-pixel one
				// sits 2 pixels down.
				comps[i].setBounds(x, y + (h - d.height) / 2, width, d.height);
				x += width + GAP;
			}
			y += h + GAP;
		}
	}

	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	public void invalidateLayout(Container target) {
	}
}

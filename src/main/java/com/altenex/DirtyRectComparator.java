package com.altenex;

import java.util.Comparator;

/** Orders dirty regions by their area, the largest first, so that regions inside it can go. */
public class DirtyRectComparator implements Comparator {

	private final BoardRenderer renderer;

	public DirtyRectComparator(BoardRenderer renderer) {
		this.renderer = renderer;
	}

	public int compare(Object first, Object second) {
		return Integer.compare(area((ClickRegion) second), area((ClickRegion) first));
	}

	private int area(ClickRegion region) {
		int width = Math.min(region.bounds.width, renderer.getMaxWidth());
		int height = Math.min(region.bounds.height, renderer.getMaxHeight());
		return width * height;
	}
}

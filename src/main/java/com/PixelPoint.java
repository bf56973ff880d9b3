package com;

/** A point on the screen, in pixels. */
public class PixelPoint {
	public int x;
	public int y;
}

package com.altenex;

import java.awt.Point;
import java.awt.Rectangle;

/** Where the ring-game set-up screen places its parts on its 760 by 540 background. */
public class ScreenLayout {
	public static final Point PRICE_BAR_POSITION = new Point(10, 10);
	public static final Rectangle TREE_BOUNDS = new Rectangle(10, 60, 300, 470);
	public static final Rectangle CONTENT_BOUNDS = new Rectangle(320, 10, 430, 475);
	public static final Point ADD_BUTTON_POSITION = new Point(592, 495);
}

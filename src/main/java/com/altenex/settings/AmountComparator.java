package com.altenex.settings;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.BorderFactory;

/** Shared helpers for the user interface. */
public class AmountComparator {

	/** Mixes two colours: 0 gives the first, 1 the second. */
	public static Color blend(Color a, Color b, double ratio) {
		return new Color(
			(int) Math.round(a.getRed() + (b.getRed() - a.getRed()) * ratio),
			(int) Math.round(a.getGreen() + (b.getGreen() - a.getGreen()) * ratio),
			(int) Math.round(a.getBlue() + (b.getBlue() - a.getBlue()) * ratio));
	}

	/** Sets a window up before it shows: in the middle of the screen. */
	public static void install(Window window) {
		window.setLocationRelativeTo(null);
	}

	/** Sets the font size of the component and of everything in it. */
	public static void fixHeight(Component component, float size) {
		if (component.getFont() != null) {
			component.setFont(component.getFont().deriveFont(size));
		}
		if (component instanceof Container) {
			for (Component c : ((Container) component).getComponents()) {
				fixHeight(c, size);
			}
		}
	}

	/** Shows the tree's groups open, with their handles. */
	public static void configureTree(javax.swing.JTree tree) {
		tree.setShowsRootHandles(true);
		for (int row = 0; row < tree.getRowCount(); row++) {
			tree.expandRow(row);
		}
	}

	/** 0 for amounts within a cent, else the sign of their difference. */
	public static int compare(double a, double b) {
		return Math.abs(a - b) < 0.005 ? 0 : a < b ? -1 : 1;
	}

	/** Lets other threads run for the milliseconds. */
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Runs the task once, on a thread of its own, after the milliseconds. */
	public static void schedule(final long millis, final Runnable task) {
		new Thread(new Runnable() {
			public void run() {
				sleep(millis);
				task.run();
			}
		}, "Scheduled").start();
	}

	/** A time span as minutes and seconds, m:ss. */
	public static String formatDuration(long millis) {
		long seconds = millis / 1000;
		return seconds / 60 + ":" + (seconds % 60 < 10 ? "0" : "") + seconds % 60;
	}

	/** The border with an empty padding of the width inside it. */
	public static javax.swing.border.Border createBorder(javax.swing.border.Border border, int padding) {
		return BorderFactory.createCompoundBorder(border, createBorder(padding));
	}

	public static javax.swing.border.Border createBorder(int padding) {
		return BorderFactory.createEmptyBorder(padding, padding, padding, padding);
	}
}

package com.altenex.settings;

import javax.swing.JLabel;

/** A title: the text on an opaque label, aligned at the fraction given. */
public class TitleLabel extends JLabel {
	public TitleLabel(double alignX, String text, int axis) {
		super(text);
		setAlignmentX((float) alignX);
		setOpaque(true);
	}
}

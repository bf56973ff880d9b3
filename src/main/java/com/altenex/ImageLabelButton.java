package com.altenex;

import java.awt.Font;

/** A table view button labelled over an image; low graphics mode leaves it out. */
public class ImageLabelButton extends ActionButton {

	public static Font defaultFont = new Font(Font.SANS_SERIF, Font.BOLD, 12);

	public ImageLabelButton(String caption) {
		super(caption);
	}
}

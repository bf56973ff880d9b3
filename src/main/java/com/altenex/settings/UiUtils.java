package com.altenex.settings;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;

class UiUtils {

	/** The image at the address, loaded in full. */
	static Image loadImage(URL url, Component component) {
		return new ImageIcon(url).getImage();
	}

	/** A blank image with transparency, to draw on. */
	static Image createImage(int width, int height) {
		return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	}
}

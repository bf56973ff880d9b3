package com.altenex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A screen of its own window: a panel without layout, its parts placed over its background
 * picture (getDataFile), the window at getWindowLocation. It is hidden while its window is.
 */
public abstract class MainController extends JPanel {

	private JFrame window;

	public MainController() {
		setVisible(false);
	}

	/** Opens the window: made at the first call, then shown again. */
	public void showWindow() {
		setVisible(true);
		if (window == null) {
			window = new JFrame(AppUtils.appName());
			window.setIconImage(AppUtils.appIcon);
			window.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			window.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					onClose();
				}
			});
			window.getContentPane().add(this);
			window.pack();
			window.setResizable(false);
			window.setLocation(getWindowLocation());
		}
		window.setVisible(true);
		window.toFront();
	}

	/** The background picture, under the other parts: add it last. */
	protected JLabel createBackground() {
		ImageIcon image = new ImageIcon(getDataFile().getPath());
		JLabel background = new JLabel(image);
		background.setBounds(0, 0, image.getIconWidth(), image.getIconHeight());
		setPreferredSize(new Dimension(image.getIconWidth(), image.getIconHeight()));
		return background;
	}

	protected JLabel createLabel(String text) {
		return createLabel(text, SwingConstants.RIGHT);
	}

	protected JLabel createLabel(String text, int alignment) {
		JLabel label = new JLabel(text, alignment);
		label.setForeground(Color.WHITE);
		return label;
	}

	/** Hides the screen and its window. */
	public void close() {
		setVisible(false);
		if (window != null) {
			window.setVisible(false);
		}
	}

	/** The user closes the window. */
	protected void onClose() {
		close();
	}

	public abstract File getDataFile();

	public abstract Point getWindowLocation();
}

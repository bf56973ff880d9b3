package com.altenex;

import javax.swing.JLabel;

/** Holds a label whose colour ForegroundTask switches between the theme's foreground and background. */
class LabelHolder {
	JLabel label;

	static JLabel getLabel(LabelHolder h) {
		return h.label;
	}
}

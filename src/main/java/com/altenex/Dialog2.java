package com.altenex;

import java.awt.Component;

/** A dialog whose parts are shown and hidden on the event thread (VisibilityRunnable, VisibilityRunnable2, VisibilityTask). */
class Dialog2 {
	Component frame;
	Component content;
	Component window;

	static Component getFrame(Dialog2 d) {
		return d.frame;
	}

	static Component getContent(Dialog2 d) {
		return d.content;
	}

	static Component getWindow(Dialog2 d) {
		return d.window;
	}
}

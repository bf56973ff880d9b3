package com.altenex;

import javax.swing.JPanel;

/** A panel redrawn by a task on the event thread (RefreshTask), busy until it has run. */
class DisplayPanel extends JPanel {
	private boolean busy;

	void redraw() {
		repaint();
	}

	static void clearBusy(DisplayPanel p) {
		p.busy = false;
	}
}

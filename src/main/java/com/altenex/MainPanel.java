package com.altenex;

import javax.swing.JPanel;

/** A panel of tournaments (TreeItemNode) drawn again by its refresh button (RefreshActionListener5). */
class MainPanel extends JPanel {
	static void refreshPanel(MainPanel p) {
		p.repaint();
	}
}

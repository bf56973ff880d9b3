package com.altenex;

import javax.swing.JPanel;

/** An options panel drawn again by its refresh button (OwnerRefreshListener). */
class OptionsPanel4 extends JPanel {
	static void refresh(OptionsPanel4 p) {
		p.repaint();
	}
}

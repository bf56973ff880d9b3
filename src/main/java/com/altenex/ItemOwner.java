package com.altenex;

import javax.swing.JPanel;

/** A panel drawn again when one of its items changes (ItemToggleListener, ReloadOnItemChange). */
class ItemOwner extends JPanel {
	void refresh() {
		repaint();
	}

	static void refresh(ItemOwner o) {
		o.refresh();
	}
}

/*
 * Each time the watched component is shown, the frame's keyword panel builds its URL again.
 */
package com.altenex;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class KeywordPanelListener extends ComponentAdapter {
	final MainFrame owner;

	KeywordPanelListener(MainFrame owner) {
		this.owner = owner;
	}

	public void componentShown(ComponentEvent e) {
		owner.getKeywordPanel().buildUrl();
	}
}

package com.altenex;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Keys of the sessions list: Enter lists the chosen sessions' hands, Delete removes them. */
class TableKeyListener extends KeyAdapter {

	final SelectionPanel owner;

	TableKeyListener(SelectionPanel owner) {
		this.owner = owner;
	}

	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			SelectionPanel.triggerEdit(owner);
		} else if (e.getKeyCode() == KeyEvent.VK_DELETE) {
			SelectionPanel.triggerDelete(owner);
		}
	}
}

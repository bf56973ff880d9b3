/*
 * Action listener that, on any event, has MainPanel refresh the panel it was created for.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener5 implements ActionListener {
    @Override
	public void actionPerformed(ActionEvent e) {
        MainPanel.refreshPanel(owner);
    }
    final MainPanel owner;
    RefreshActionListener5(MainPanel owner) {
        this.owner = owner;
    }
}

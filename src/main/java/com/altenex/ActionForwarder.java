/*
 * Relays any action event to the host menu's command handler, which selects the host's player with
 * the flag true.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder implements ActionListener {
    final ContextMenu2 host;

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent e) {
        // Handler and player are both looked up at event time, not stored.
        ContextMenu2.getCommandHandler(this.host).selectPlayer(ContextMenu2.getPlayer(this.host), true);
    }

    ActionForwarder(ContextMenu2 contextMenu) {
        this.host = contextMenu;
    }
}

/*
 * Action listener that refreshes the ServerList's app context while the list is visible.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VisibilityToggleListener implements ActionListener {
    @Override
	public void actionPerformed(ActionEvent e) {
        // With a session the flag flips on each event, so refresh runs on every second one;
        // without a session it is forced true, so each event refreshes.
        if (ServerList.getAppContext(owner).hasSession()) {
            toggled = !toggled;
        } else {
            toggled = true;
        }
        if (toggled) {
            if (owner.isVisible())
                ServerList.getAppContext(owner).refresh();
        }
    }

    boolean toggled;
    final ServerList owner;
    VisibilityToggleListener(ServerList owner) {
        this.owner = owner;
        toggled = false;
    }
}

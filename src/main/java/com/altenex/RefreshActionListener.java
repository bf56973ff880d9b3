/*
 * Calls the owner's openDocument on every action event, without reading the event itself.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {
    final FileTreePanel owner;

    RefreshActionListener(FileTreePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.owner.openDocument();
    }
}

/*
 * Routes every action event to the owner's filter update through its static accessor; the event
 * itself is not read.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdateActionListener implements ActionListener {
    final LevelEditorPanel owner;

    UpdateActionListener(LevelEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        LevelEditorPanel.updateFilter(this.owner);
    }
}

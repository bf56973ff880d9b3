/*
 * On each action event, fetches the owner's editor and asks it to rename the preset; the event's
 * details are unused.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetActionListener implements ActionListener {
    final ActionHost owner;

    ResetActionListener(ActionHost owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        ActionHost.getEditor(this.owner).renamePreset();
    }
}

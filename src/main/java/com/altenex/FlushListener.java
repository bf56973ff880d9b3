/*
 * On any action event, hides the window of the owner's target, taken from ActionSource.getTarget;
 * the event's contents are ignored.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FlushListener implements ActionListener {
    final ActionSource owner;

    FlushListener(ActionSource owner) {
        // field init from param
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        ActionSource.getTarget(owner).hideWindow();
    }
}

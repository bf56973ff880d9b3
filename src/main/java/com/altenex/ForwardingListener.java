/*
 * Forwards every action event to StatusController.triggerStart with the controller given at
 * construction, ignoring the event's contents.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingListener implements ActionListener {
    final StatusController owner;
    ForwardingListener(StatusController owner) { this.owner = owner; }
    @Override
    public void actionPerformed(ActionEvent e) {
        StatusController.triggerStart(owner);
    }
}

/*
 * Forwards every action event to the owner's performAction, so a control can trigger it without
 * any logic of its own.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CommandActionListener implements ActionListener {
    final ControlPanel2 owner;

    CommandActionListener(ControlPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.owner.performAction();
    }
}

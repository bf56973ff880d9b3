/*
 * Sends each button click to RosterModel.handleButton, with the owning model and the button's
 * component name as the command.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

class ButtonNameListener implements ActionListener {
    final RosterModel owner;

    @Override
    public void actionPerformed(ActionEvent e) {
        // The cast fails unless the event source is an AbstractButton, and a button whose name was
        // never set gives a null command.
        String cmd = ((AbstractButton)e.getSource()).getName();
        RosterModel.handleButton(this.owner, cmd);
    }

    ButtonNameListener(RosterModel rosterModel) {
        this.owner = rosterModel;
    }
}

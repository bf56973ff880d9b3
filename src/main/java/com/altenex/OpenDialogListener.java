/*
 * Opens a fresh PopupDialog through the owner's controller each time an action event fires.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenDialogListener implements ActionListener {
    final ControlPanel owner;

    OpenDialogListener(ControlPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.controller.show(new PopupDialog());
    }
}

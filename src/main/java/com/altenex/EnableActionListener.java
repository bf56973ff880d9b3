/*
 * Re-enables the owner's button whenever an action fires; this listener only turns the button on,
 * never off.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnableActionListener implements ActionListener {
    final ButtonOwner2 owner;

    EnableActionListener(ButtonOwner2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        ButtonOwner2.getButton(this.owner).setEnabled(true);
    }
}

/*
 * Forwards every action event to ActionPanel.handleButton for the panel given at construction,
 * without using the event itself.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonHandler implements ActionListener {

    ButtonHandler(ActionPanel actionpanel) {
        owner = actionpanel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        ActionPanel.handleButton(owner);
    }

    final ActionPanel owner;
}

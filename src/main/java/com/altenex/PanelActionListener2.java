/*
 * Passes each action event to the given Dialog's controller, which is looked up when the event
 * arrives rather than at construction.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelActionListener2 implements ActionListener {

    final Dialog panel;

    @Override
    public void actionPerformed(ActionEvent event) {
        panel.controller.handleAction();
    }

    PanelActionListener2(Dialog panel1) {
        panel = panel1;
    }
}

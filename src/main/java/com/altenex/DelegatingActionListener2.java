/*
 * Forwards every action event to the static ActionHost.handleAction, passing the host given at
 * construction and ignoring the event itself.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DelegatingActionListener2 implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        ActionHost.handleAction(target);
    }

    DelegatingActionListener2(ActionHost actionhost) {
        super();
        target = actionhost;
    }

    final ActionHost target;
}

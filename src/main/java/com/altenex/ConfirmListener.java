/*
 * Routes each action event to the static ConfirmPanel.confirm with the owning panel, ignoring the
 * event's details.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmListener implements ActionListener {

    final ConfirmPanel owner;

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        ConfirmPanel.confirm(owner);
    }

    ConfirmListener(ConfirmPanel confirmpanel) {
        owner = confirmpanel;
    }
}

/*
 * On any action event, calls OptionsPanel4.refresh on the panel given at construction; the event's
 * contents are ignored.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerRefreshListener implements ActionListener {
    final OptionsPanel4 owner;

    OwnerRefreshListener(OptionsPanel4 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        OptionsPanel4.refresh(owner);
    }
}

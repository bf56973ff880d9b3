/*
 * Saves the store of whatever target ActionSource.getTarget returns for the held source, each time
 * the listened action fires.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionSourceListener implements ActionListener {
    final ActionSource source;

    ActionSourceListener(final ActionSource source) {
        this.source = source;
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        ActionSource.getTarget(this.source).saveStore();
    }
}

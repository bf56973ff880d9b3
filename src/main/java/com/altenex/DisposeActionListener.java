/*
 * Action listener that disposes the frame it was built with on any action event, without reading
 * the event.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisposeActionListener implements ActionListener {
    final AppFrame window;

    DisposeActionListener(AppFrame frame) {
        window = frame;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        window.dispose();
    }
}

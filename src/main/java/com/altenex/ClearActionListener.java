/*
 * Turns any action event into a call to apply(false) on the view given at construction; the event
 * itself is ignored.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearActionListener implements ActionListener {

    final ClearableView target;

    ClearActionListener(ClearableView target) {
        this.target = target;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        target.apply(false);
    }
}

/*
 * Runs the Controller's execute method on every action event from the component it listens to.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TargetActionListener implements ActionListener {

    TargetActionListener(Controller target) {
        super();
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.execute();
    }

    final Controller target;
}

/*
 * Calls forward() on the target ControlPanel2 each time the action it is attached to fires.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardActionListener implements ActionListener {
    final ControlPanel2 target;


    @Override
    public void actionPerformed(ActionEvent e) {
	target.forward();
    }


    ForwardActionListener(ControlPanel2 target) {
	this.target = target;
    }

}

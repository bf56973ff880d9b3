/*
 * On an action event, opens the target tab through the owning panel's controller.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TabSwitchListener implements ActionListener {
    final ControlPanel owner;
    
    TabSwitchListener(ControlPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent evt) {
        // While the controller is busy, the event is dropped, not queued.
        if (owner.controller.isBusy()) return;
        owner.controller.openTab(Tab.TARGET);
    }
}

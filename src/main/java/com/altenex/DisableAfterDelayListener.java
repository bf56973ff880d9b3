/*
 * On an action, disables the owner's button and asks the controller to refresh. It also starts a
 * single-shot timer that hands the owner's owner to an enable listener two seconds later.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

class DisableAfterDelayListener implements ActionListener {
	
	final ButtonOwner owner;
	
    DisableAfterDelayListener(ButtonOwner owner2) {
    	owner = owner2;
    }

    @Override
	public void actionPerformed(ActionEvent e) {

        // Non-repeating, so the enable callback fires once, 2000 ms after this action.
        Timer timer = new Timer(2000, new EnableActionListener(owner.getOwner()));
        timer.setRepeats(false);
        timer.start();
        ButtonOwner.getButtonOf(owner).setEnabled(false);
        owner.getController().refresh();
    }
    
    
}

/*
 * Records whether Ctrl was held when the action fired. Only after that flag is stored does it
 * reapply the owner's current value.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ModifierToggleListener implements ActionListener {
	
	final ConnectionInfo owner;
	
    ModifierToggleListener(ConnectionInfo familyInfo) {
    	owner = familyInfo;
    }

    @Override
	public void actionPerformed(ActionEvent event) {

        // Bit test on the event's modifier mask; true only when the CTRL bit is set.
        boolean isCtrlDown = (event.getModifiers() & ActionEvent.CTRL_MASK) != 0;
        
        ConnectionInfo.setCtrlDown(owner, isCtrlDown);
        
        owner.applyValue(ConnectionInfo.currentValueOf(owner));
	}
    
}

/*
 * Hides the owning actions panel's window whenever the control this listener is attached to fires
 * an action event.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClickListener implements ActionListener
{

    public void actionPerformed(ActionEvent actionevent)
    {
		ActionsPanel.resolve(owner).hideWindow();
        
    }
	
	final ActionsPanel owner;

    ClickListener(ActionsPanel actionspanel1)
    {
        this.owner = actionspanel1;
        
    }
}

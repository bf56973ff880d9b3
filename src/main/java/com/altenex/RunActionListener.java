/*
 * Shows the owner CollapsiblePanel's next card each time the attached action fires.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RunActionListener implements ActionListener {



    final CollapsiblePanel owner;




    @Override
    public void actionPerformed(ActionEvent e) {
	CollapsiblePanel.showNextCard(owner);
    }




    RunActionListener(CollapsiblePanel owner) {
	this.owner  = owner;
    }
}

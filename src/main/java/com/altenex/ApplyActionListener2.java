/*
 * Action listener that, on any event, asks InfoDialog to close the dialog it was built for.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyActionListener2 implements ActionListener {
    @Override
	public void actionPerformed(ActionEvent e) {
        InfoDialog.closeDialog(owner);
    }


    ApplyActionListener2(InfoDialog owner) {
        this.owner = owner;
    }
    final InfoDialog owner;
}

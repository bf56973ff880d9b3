/*
 * Action listener that, on every event, calls clearCards on the object that ActionsPanel.resolve
 * returns for the panel given at construction.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder3
    implements ActionListener
{
    final ActionsPanel owner;

    ActionForwarder3(ActionsPanel actionspanel)
    {
        owner = actionspanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        ActionsPanel.resolve(owner).clearCards();
    }
}

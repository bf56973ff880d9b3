/*
 * Forwards every action event to the owning panel's static run-start method; the event's own
 * details are ignored.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener4 implements ActionListener
{

    RefreshListener4(PokerSimPanel pokersimpanel)
    {
        owner = pokersimpanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        PokerSimPanel.invokeStartRun(owner);
    }

    final PokerSimPanel owner;
}

/*
 * Forwards each action event to its Controller's performRun, ignoring the event's details.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RunActionListener3 implements ActionListener
{

    RunActionListener3(Controller controller)
    {
        target = controller;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        target.performRun();
    }

    /**
     * Set once by the constructor and never null-checked before use.
     */
    final Controller target;
}

/*
 * Calls start() on the menu bar's target at each action event, reading target when the event
 * fires.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StartListener implements ActionListener {

    StartListener(MenuBar menubar)
    {
       owner = menubar;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        owner.target.start();
    }
 final MenuBar owner;
}

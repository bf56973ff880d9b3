/*
 * Resets the owning menu bar's controller whenever an action fires, without looking at the event's
 * details.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetListener5 implements ActionListener
{

    ResetListener5(MainMenuBar mainmenubar)
    {
        owner = mainmenubar;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        owner.controller.reset();
    }

    final MainMenuBar owner;
}

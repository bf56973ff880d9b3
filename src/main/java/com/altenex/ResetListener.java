/*
 * Forwards each action event to its options panel as reset(false); the event's details are not
 * used.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetListener implements ActionListener {

    ResetListener(OptionsPanel3 optionspanel)
    {
       owner = optionspanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        owner.reset(false);
    }
 final OptionsPanel3 owner;
}

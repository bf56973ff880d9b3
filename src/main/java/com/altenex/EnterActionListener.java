/*
 * Submits the name prompt panel through its static submit method on every action event and ignores
 * the event's details.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnterActionListener
    implements ActionListener
{

    final NamePromptPanel owner;

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        NamePromptPanel.submit(owner);
    }

    EnterActionListener(NamePromptPanel optionspanel)
    {
        owner = optionspanel;
    }
}

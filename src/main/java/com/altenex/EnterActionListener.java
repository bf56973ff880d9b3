package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnterActionListener
    implements ActionListener
{

    final OptionsPanel owner;

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        OptionsPanel.submit(owner);
    }

    EnterActionListener(OptionsPanel optionspanel)
    {
        owner = optionspanel;
    }
}

package com.altenex;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyListener extends KeyAdapter
{

    final OptionsPanel owner;

    @Override
    public void keyPressed(KeyEvent keyevent)
    {
        if(keyevent.getKeyCode() == 10)
        {
            OptionsPanel.submit(owner);
        }
    }

    EnterKeyListener(OptionsPanel optionspanel)
    {
        owner = optionspanel;
    }
}

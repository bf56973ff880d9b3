/*
 * Submits the name prompt panel when Enter is pressed in the component this listener watches.
 */
package com.altenex;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyListener extends KeyAdapter
{

    final NamePromptPanel owner;

    @Override
    public void keyPressed(KeyEvent keyevent)
    {
        // Key code 10 is KeyEvent.VK_ENTER, and other keys do nothing.
        if(keyevent.getKeyCode() == 10)
        {
            NamePromptPanel.submit(owner);
        }
    }

    EnterKeyListener(NamePromptPanel optionspanel)
    {
        owner = optionspanel;
    }
}

/*
 * Stores the key chosen in the key-binding dialog as the hot key and echoes it in the dialog's
 * text field.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

class KeyBindButtonListener
    implements ActionListener
{

    final KeyBindDialog owner;

    KeyBindButtonListener(KeyBindDialog keybinddialog)
    {
        owner = keybinddialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        AppUtils.setHotKey(KeyBindDialog.getKeyCode(owner));
        // Reads the stored hot key back, so the field shows its key name, such as "F5", rather
        // than a number.
        KeyBindDialog.getKeyField(owner).setText(KeyEvent.getKeyText(AppUtils.getHotKey()));
    }
}

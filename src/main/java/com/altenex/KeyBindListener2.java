package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

// Stores the chosen key and shows its name on the button
class KeyBindListener2 implements ActionListener {

    final KeyBindDialog owner;

    @Override
    public void actionPerformed(ActionEvent event) {
        AppUtils.setHotKey(KeyBindDialog.getKeyCode(owner));
        KeyBindDialog.getKeyField(owner).setText(KeyEvent.getKeyText(AppUtils.getHotKey()));
    }

    KeyBindListener2(KeyBindDialog dialog) {
        owner = dialog;
    }
}

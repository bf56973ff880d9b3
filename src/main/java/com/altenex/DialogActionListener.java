/*
 * Forwards every action event it receives to the dialog class's static handler, passing the dialog
 * given at construction.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogActionListener
    implements ActionListener
{

    final Dialog owner;

    DialogActionListener(Dialog dialog)
    {
        owner = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        Dialog.handleAction(owner);
    }
}

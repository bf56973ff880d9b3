/*
 * Passes its dialog to the static Dialog.run on each action event, ignoring the event.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RunListener implements ActionListener {

    RunListener(Dialog dialog)
    {
       owner = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
       Dialog.run(owner);
    }
 final Dialog owner;
}

/*
 * Forwards each action event to its value-edit panel as apply(true), ignoring the event itself.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener {

    RefreshListener(ValueEditPanel valueeditpanel)
    {
       owner = valueeditpanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        owner.apply(true);
    }
 final ValueEditPanel owner;
}

/*
 * Forwards every action event to the static action handler of the edit dialog supplied at
 * construction, without reading the event.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DelegatingActionListener
  implements ActionListener
{

    DelegatingActionListener(EditDialog editdialog)
    {
        owner = editdialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        EditDialog.handleAction(owner);
    }

    final EditDialog owner;
}

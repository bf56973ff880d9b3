/*
 * Answers every action event by asking the edit dialog it was built with to refresh itself.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditRefreshListener
    implements ActionListener
{

    final EditDialog owner;

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        owner.refresh();
    }

    EditRefreshListener(EditDialog editdialog)
    {
        owner = editdialog;
    }
}

/*
 * Switches the results panel to mode 0 on every action event, whatever the event's source or
 * command.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResultsModeListener
    implements ActionListener
{

    final ResultsPanel2 panel;

    ResultsModeListener(ResultsPanel2 resultspanel2)
    {
        panel = resultspanel2;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        panel.setMode(0);
    }
}

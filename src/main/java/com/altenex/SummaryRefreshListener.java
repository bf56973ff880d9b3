/*
 * Refreshes the summary panel's model on every action event, getting the model through a static
 * accessor.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SummaryRefreshListener
    implements ActionListener
{

    final SummaryPanel panel;

    SummaryRefreshListener(SummaryPanel summarypanel)
    {
        panel = summarypanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        SummaryPanel.getModel(panel).refresh();
    }
}

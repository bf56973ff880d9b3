/*
 * Forwards every action event it receives to the export trigger of the selection panel passed in;
 * the event itself is ignored.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener2
  implements ActionListener
{

    ButtonActionListener2(SelectionPanel selectionpanel3)
    {
        owner = selectionpanel3;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        SelectionPanel.triggerExport(owner);
    }

    final SelectionPanel owner;
}

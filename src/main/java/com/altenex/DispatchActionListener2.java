/*
 * Forwards every action event to SelectionPanel.triggerEdit for the stored panel, without reading
 * the event's details.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DispatchActionListener2
  implements ActionListener
{
  final SelectionPanel panel;

  DispatchActionListener2(SelectionPanel selectionPanel)
  {
    panel = selectionPanel;
  }
  
  @Override
  public void actionPerformed(ActionEvent event)
  {
    SelectionPanel.triggerEdit(this.panel);
  }
}

/*
 * Handles an action event by calling ActionPanel2.invokeClear on the panel given at construction;
 * the event itself is not read.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearActionListener2
  implements ActionListener
{
  final ActionPanel2 target;

  ClearActionListener2(ActionPanel2 t)
  {
    this.target = t;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    ActionPanel2.invokeClear(this.target);
  }
}

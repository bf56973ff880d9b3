/*
 * On any action, calls deletePreset on the handler that ActionHost.getHandler returns for the host
 * given at construction; the event is ignored.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener3
  implements ActionListener
{
  final ActionHost target;

  ForwardingActionListener3(ActionHost t)
  {
    this.target = t;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    ActionHost.getHandler(this.target).deletePreset();
  }
}

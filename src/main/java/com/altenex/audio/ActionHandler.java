/*
 * Forwards each action event to Skin.handleAction with this dialog, printing any exception's stack
 * trace instead of propagating it.
 */
package com.altenex.audio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionHandler implements ActionListener
{
  final Skin dialog;

  ActionHandler(Skin dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    try {
      Skin.handleAction(dialog, e);
    }
    catch (Exception ee) {
      ee.printStackTrace();
    }
  }
}

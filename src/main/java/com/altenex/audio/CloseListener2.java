/*
 * On any action, sets the dialog's result to false and then disposes the dialog.
 */
package com.altenex.audio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseListener2 implements ActionListener
{
  final Skin dialog;

  CloseListener2(Skin dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.setResult(false);
    dialog.dispose();
  }
}

package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Disposes of the info dialog when an action is performed.
 */
class DialogCloseListener2 implements ActionListener {
  final InfoDialog owner;

  @Override
  public void actionPerformed(ActionEvent evt) {
    owner.dispose();
  }

  DialogCloseListener2(InfoDialog owner) {
    this.owner = owner;
  }
}

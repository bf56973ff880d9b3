/*
 * Sends each action event to the owner panel's manager, which then reloads.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadAction implements ActionListener {
  ReloadAction(MainPanel owner) { this.owner = owner; }
  public void actionPerformed(ActionEvent evt) {
    MainPanel.getManager(owner).reload();
  }
  final MainPanel owner;
}

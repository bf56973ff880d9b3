/*
 * Relays every action event to MessageDialogs.handleAction for the dialog given at construction,
 * passing on no event details.
 */
package com.altenex.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  Forwards action events to the owning dialog.
 */

class ActionHandler implements ActionListener {
  final MessageDialogs owner;

  ActionHandler(MessageDialogs holder) {
    owner = holder;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    // The event argument is dropped, so the handler cannot tell which source fired.
    MessageDialogs.handleAction(owner);
  }
}

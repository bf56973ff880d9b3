package com.altenex;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item state changes to the mode panel.
 */
class ItemChangeListener3 implements ItemListener {
  final ModePanel owner;

  @Override
  public void itemStateChanged(ItemEvent evt) {
    ModePanel.onModeChanged(owner);
  }

  ItemChangeListener3(ModePanel owner) {
    this.owner = owner;
  }
}

/*
 * Handles an action event by validating a preset for the editor's current configuration, then
 * refreshing the editor's panel.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClickHandler implements ActionListener {

  ClickHandler (RangeEditor pd) {
    editor = pd;
    return;
  }

  public void actionPerformed (ActionEvent evt) {
    PresetManager.isPresetValid (new PlayerRegistry (RangeEditor.currentConfigId()));
    RangeEditor.getPanel (editor).refresh();
  }
  final RangeEditor editor;
}

/*
 * Puts the owning strategy editor into editing mode whenever a watched component reports a change.
 */
package com.altenex;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ChangeEnableListener implements ChangeListener {
   final StrategyEditorPanel owner;
   ChangeEnableListener(StrategyEditorPanel owner1) {
      owner = owner1;
   }
   public void stateChanged(ChangeEvent e) {
      owner.setEditing(true);
   }
}

/*
 * Forwards every change event to ItemEditorPanel.refreshDetailsOf with the panel given at
 * construction, and the event itself is not read.
 */
package com.altenex;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class StateChangeListener2 implements ChangeListener {

    @Override
    public void stateChanged(ChangeEvent changeevent) {
        ItemEditorPanel.refreshDetailsOf(target);
    }

    StateChangeListener2(ItemEditorPanel itemeditorpanel) {
        super();
        target = itemeditorpanel;
    }

    final ItemEditorPanel target;
}

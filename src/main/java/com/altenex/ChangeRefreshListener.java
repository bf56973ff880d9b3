/*
 * Passes every change event from the component it listens to on to
 * SettingsPanel2.onEnableToggledOf, with the owning panel as argument.
 */
package com.altenex;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ChangeRefreshListener implements ChangeListener {

    ChangeRefreshListener(SettingsPanel2 ownerRef) {
        super();
        this.owner = ownerRef;
    }

    public void stateChanged(ChangeEvent e) {
        SettingsPanel2.onEnableToggledOf(owner);
    }

    final SettingsPanel2 owner;
}

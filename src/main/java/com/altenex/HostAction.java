/*
 * Swing action, labelled with the name the caller gives, that hands its PresetManager to the
 * static PresetManager.runOpen each time it fires.
 */
package com.altenex;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HostAction extends AbstractAction {
    final PresetManager host;

    HostAction(PresetManager controller, String actionName) {
        super(actionName);
        host = controller;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        PresetManager.runOpen(host);
    }
}

/*
 * Swing action that passes every action event to Dialog.onAction with the held target dialog.
 */
package com.altenex;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DialogAction extends AbstractAction {
    final Dialog target;

    DialogAction(final Dialog target) {
        this.target = target;
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        Dialog.onAction(this.target);
    }
}

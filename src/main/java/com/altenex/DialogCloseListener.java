/*
 * Disposes the InfoDialog it was built with whenever an action fires, closing that dialog from any
 * button or menu item.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCloseListener implements ActionListener {
    final InfoDialog dialog;

    @Override
    public void actionPerformed(ActionEvent event) {
        dialog.dispose();
    }

    DialogCloseListener(InfoDialog infoDialog) {
        dialog = infoDialog;
    }
}

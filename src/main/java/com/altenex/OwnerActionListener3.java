/*
 * Action listener that passes the panel it was built with to the static
 * ItemListPanel.removeSelectedOf on any action event, without reading the event.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerActionListener3 implements ActionListener {
    final ItemListPanel owner;

    OwnerActionListener3(ItemListPanel ownerObj) {
        owner = ownerObj;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        com.altenex.ItemListPanel.removeSelectedOf(owner);
    }
}

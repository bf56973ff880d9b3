/*
 * On every item state change, whether selecting or deselecting, asks PokerSimPanel to update seat
 * visibility for the owning panel.
 */
package com.altenex;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemChangeHandler implements ItemListener {

    final PokerSimPanel owner;

    @Override
    public void itemStateChanged(ItemEvent event) {
        PokerSimPanel.invokeUpdateSeatVisibility(owner);
    }

    ItemChangeHandler(PokerSimPanel owner1) {
        owner = owner1;
    }
}

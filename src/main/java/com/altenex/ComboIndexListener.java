/*
 * Keeps the owning panel's comboIndex field in step with the combo box's current selection.
 */
package com.altenex;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

class ComboIndexListener implements ItemListener {

    final JComboBox comboBox;
    final SeatOptionPanel owner;

    ComboIndexListener(SeatOptionPanel w, JComboBox cb) {
        owner = w;
        comboBox = cb;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Reads the box rather than the event, so the stored value is the current selection; -1
        // means nothing selected.
        owner.comboIndex = comboBox.getSelectedIndex();
    }
}

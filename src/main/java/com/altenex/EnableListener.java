/*
 * Keeps a combo box and spinner enabled only while the owner panel's custom radio is selected, and
 * sets the panel's mode to 1 when it is.
 */
package com.altenex;

import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class EnableListener implements ChangeListener {

    EnableListener(SeatOptionPanel seatoptionpanel, JComboBox jcombobox, JSpinner jspinner)
    {
       owner = seatoptionpanel;
       comboBox = jcombobox;
       spinner = jspinner;
    }

    @Override
    public void stateChanged(ChangeEvent e)
    {
        // The mode is only set here, never reset, when the radio is deselected.
        if(owner.customRadio.isSelected())
           owner.selectedMode = 1;
        comboBox.setEnabled(owner.customRadio.isSelected());
        spinner.setEnabled(owner.customRadio.isSelected());
    }
 final JComboBox comboBox;
 final JSpinner spinner;
 final SeatOptionPanel owner;
}

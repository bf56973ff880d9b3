/*
 * Passes the item selected in the owner's combo box, cast to PlayerRegistry, to the owner's
 * setSelected whenever the combo fires an action.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboSelectionListener implements ActionListener {

    final RangeEditor owner;


    ComboSelectionListener(RangeEditor owner) {
	this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
	owner.setSelected((PlayerRegistry)RangeEditor.getComboBox(owner).getSelectedItem());
    }
}

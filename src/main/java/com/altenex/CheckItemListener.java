/*
 * Reads the menu item's selection when it is clicked and passes it to AppUtils.setMenuOption, then
 * refreshes the view of the menu bar's frame, so the option is already set when the refresh runs.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;

// Stores the check box state and refreshes the view
class CheckItemListener implements ActionListener {

    final JCheckBoxMenuItem item;
    final MenuBar owner;

    @Override
    public void actionPerformed(ActionEvent aactionevent) {
        AppUtils.setMenuOption(item.isSelected());
        owner.frame.getView().refresh();
    }

    CheckItemListener(MenuBar menubar, JCheckBoxMenuItem jcheckboxmenuitem) {
        owner = menubar;
        item = jcheckboxmenuitem;
    }
}

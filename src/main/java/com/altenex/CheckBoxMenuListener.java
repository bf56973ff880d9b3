/*
 * Copies the selected state of one checkbox menu item into an application-wide option each time
 * the item fires an action event.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;

class CheckBoxMenuListener
    implements ActionListener
{

    final JCheckBoxMenuItem item;
    final MenuBar owner;

    CheckBoxMenuListener(MenuBar menubar, JCheckBoxMenuItem jcheckboxmenuitem)
    {
        owner = menubar;
        item = jcheckboxmenuitem;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        // Read after the toggle, so the option gets the item's new selection.
        AppUtils.setOptionEnabled(item.isSelected());
    }
}

/*
 * Runs the owning frame's menu action whenever the item fires, ignoring the event's details.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuItemListener2 implements ActionListener {

    final MenuBar owner;

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.frame.runMenuAction();
    }

    MenuItemListener2(MenuBar menubar) {
        owner = menubar;
    }
}

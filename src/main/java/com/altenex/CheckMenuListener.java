/*
 * Copies a checkbox menu item's selected state into the host's controller on each action, so the
 * controller is enabled exactly while the item is checked.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;

class CheckMenuListener implements ActionListener
{
   final JCheckBoxMenuItem menuItem;
   final MenuHost host;
   
   CheckMenuListener(MenuHost host, JCheckBoxMenuItem menuItem)
   {
      this.host = host;
      this.menuItem = menuItem;
   }
   
   @Override
   public void actionPerformed(ActionEvent e)
   {
      host.controller.setEnabled(menuItem.isSelected());
   }
}

/*
 * Choosing the menu item opens the help browser at its index topic, through the launcher's static
 * instance that main sets.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpMenuListener implements ActionListener {
   final MenuBar menuBar;
   HelpMenuListener(MenuBar menuBar1) {
      menuBar = menuBar1;
   }
   public void actionPerformed(ActionEvent e) {
      LauncherFrame.refreshAll().buildPreset();
   }
}

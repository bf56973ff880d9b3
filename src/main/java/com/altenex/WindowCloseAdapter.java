/*
 * Forwards a window-closing request to the owning MainFrame's closeWindow, leaving the frame to
 * decide how closing proceeds.
 */
package com.altenex;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseAdapter extends WindowAdapter {
   final MainFrame owner;

   WindowCloseAdapter(MainFrame owner) {
      this.owner = owner;
   }

   @Override
   public void windowClosing(WindowEvent event) {
      this.owner.closeWindow();
   }
}

package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {
   final MenuBar2 menuBar;
   RefreshActionListener(MenuBar2 menuBar1) {
      menuBar = menuBar1;
   }
   public void actionPerformed(ActionEvent e) {
      AppController.refreshAll().buildPreset();
   }
}

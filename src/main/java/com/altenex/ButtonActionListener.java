/*
 * Turns each action event into a document-creation call on the owning panel.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener implements ActionListener {
   final DocumentPanel owner;
   ButtonActionListener(DocumentPanel owner1) {
      owner = owner1;
   }
   public void actionPerformed(ActionEvent e) {
      // The event's details are ignored.
      DocumentPanel.accessCreateDocument(owner);
   }
}

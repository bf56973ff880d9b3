/*
 * Hands the text field's current contents to the owning process host on each action event.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

class TextSubmitListener implements ActionListener {
   final JTextField field;
   final ProcessHost owner;
   public void actionPerformed(ActionEvent event) {
      // Text is read at event time.
      ProcessHost.submitText(owner, field.getText());
   }
   TextSubmitListener(ProcessHost owner1, JTextField field1) {
      owner = owner1;
      field = field1;
   }
}

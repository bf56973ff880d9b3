/*
 * Routes each action event to EditDialog.handleAction for the dialog it was built with, ignoring
 * the event itself.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener3 implements ActionListener
{
   final EditDialog owner;
   
   ButtonActionListener3(EditDialog t)
   {
      owner = t;
   }
   
   @Override
   public void actionPerformed(ActionEvent e)
   {
      EditDialog.handleAction(owner);
   }
}

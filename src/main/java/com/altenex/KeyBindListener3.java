package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

/**
 * Listener for {@code JButton}s that set up a key binding when clicked.
 */
class KeyBindListener3 implements ActionListener
{
  /** The new key binding dialog that this listener is working for.*/
  final KeyBindDialog nkbd;
  
  /**
  * Construct an action listener for a specific new key binding dialog.
  * @param d the new key binding dialog.
  */
  KeyBindListener3
  ( KeyBindDialog d )
  {
    nkbd = d;
  }

  /**
  * Action handler for button event.
  * Stores the dialog's new key code and shows the bound key's text on the
  * dialog's button.
  * @param e the information about the event that caused this handler to be
  * called.
  */
  @Override
  public void actionPerformed
  ( ActionEvent e )
  {
    AppUtils.setHotKey
      ( KeyBindDialog.getKeyCode(nkbd)
      ); 
    KeyBindDialog.getKeyField(nkbd).setText(KeyEvent.getKeyText(AppUtils.getHotKey()));
  }
}

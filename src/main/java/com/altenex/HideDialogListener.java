package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for {@code JButton}s that dismiss the given Confirm Dialog.
 */
class HideDialogListener
implements ActionListener 
{
  /** The Confirm Panel that this listener is working for.*/
  final ConfirmPanel cp;
  
  /**
  * Construct an action listener for a specific confirmation dialog.
  * @param cp the Confirm Panel.
  */
  HideDialogListener
  ( ConfirmPanel cp)
  {
    this.cp = cp;
  }

  /**
  * Handler for button event.
  * Hides the confirmation dialog.
  * @param e the information about the event that caused this handler to be
  * called.
  */
  @Override
  public void actionPerformed
  ( ActionEvent e )
  {
    ConfirmPanel.getDialog(cp).setDisplayed(false);
  }
}

package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Apply without close button listener for the main
 * configuration dialogs.
 */
class ApplyListener2
implements ActionListener 
{
  /** The settings dialog that this listener is working for.*/
  final Dialog pd; 

  /**
  * Construct an action listener for a specific settings dialog.
  * @param p settings to be set.
  */
  ApplyListener2
  ( Dialog p )
  {
    pd = p;
  }

  /**
  * Handler for "Apply" button.
  * Applies the settings of the dialog's panel.
  * @param e the information about the event that caused this handler to be
  * called.
  */
  @Override
  public void actionPerformed
  ( ActionEvent e )
  {
    pd . getPanel().applySettings();
  }
}

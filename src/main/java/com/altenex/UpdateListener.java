package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Update Listener is the listener for the update Menu
 * option.
 */
class UpdateListener
implements ActionListener 
{
   /** The menu bar that this listener is working for.*/
  final LauncherFrame owner;

  /**
  * Construct an action listener for a specific menu bar.
  * @param mb the menu bar.
  */
  UpdateListener
  ( LauncherFrame mb )
  {
    owner = mb;
  }

	/**
	 * Handler for the menu option: starts the update.
	 */
  @Override
  public void actionPerformed
  ( ActionEvent e )
  {
    owner.checkForUpdates();
  }
}

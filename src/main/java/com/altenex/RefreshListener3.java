package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Refresh Listener is the listener for the Refresh Board Menu
 * option.
 */
class RefreshListener3
implements ActionListener 
{
   /** The menu bar that this listener is working for.*/
  final MenuBar owner;

  /**
  * Construct an action listener for a specific menu bar.
  * @param mb the menu bar.
  */
  RefreshListener3
  ( MenuBar mb )
  {
    owner = mb;
  }

	/**
	 * Handler for the menu option: refreshes the board view.
	 */
  @Override
  public void actionPerformed
  ( ActionEvent e )
  {
    owner.frame.getBoardView().refresh();
  }
}

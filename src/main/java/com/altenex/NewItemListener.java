/*
 * Each action event builds a fresh ConfigPanel and hands it to open on the owning MenuBar's
 * window.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewItemListener implements ActionListener
{
	final MenuBar owner;

	NewItemListener(MenuBar menuBar)
	{
		owner = menuBar;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		owner.window.open(new ConfigPanel( ));
	}
}

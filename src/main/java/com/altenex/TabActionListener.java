/*
 * Calls execute on whatever MainFrame.getCurrent returns whenever any action event fires, ignoring
 * the event itself.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TabActionListener implements ActionListener
{

	final MainController owner;

	TabActionListener(MainController controller)
	{
		owner = controller;
	}

	@Override
    public void actionPerformed(ActionEvent actionevent)
	{
		MainFrame.getCurrent().execute();
	}

}

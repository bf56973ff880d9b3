/*
 * Forwards each action event to the execute method of the held MainFrame; the event object itself
 * is ignored.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionButtonListener implements ActionListener
{
	final MainFrame target;

	ActionButtonListener(MainFrame actionTarget)
	{
		target = actionTarget;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		target.execute();
	}
}

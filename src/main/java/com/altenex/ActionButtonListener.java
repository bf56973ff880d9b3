package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionButtonListener implements ActionListener
{
	final ActionTarget target;

	ActionButtonListener(ActionTarget actionTarget)
	{
		target = actionTarget;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		target.execute();
	}
}

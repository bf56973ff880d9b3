package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener2 implements ActionListener
{

	final Dialog3 owner;

	ForwardingActionListener2(Dialog3 dialog)
	{
		owner = dialog;
	}

	@Override
    public void actionPerformed(ActionEvent actionevent)
	{
		Dialog3.getTarget(owner).apply();
	}

}

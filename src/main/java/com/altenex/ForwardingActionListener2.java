/*
 * Whenever any action event fires, runs runSolver on the object ActionHost.getTarget returns for
 * the stored owner, ignoring the event itself.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener2 implements ActionListener
{

	final ActionHost owner;

	ForwardingActionListener2(ActionHost dialog)
	{
		owner = dialog;
	}

	@Override
    public void actionPerformed(ActionEvent actionevent)
	{
		ActionHost.getTarget(owner).runSolver();
	}

}

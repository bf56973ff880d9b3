/*
 * On any action event, passes the held InfoDialog to the static InfoDialog.closeDialog; event
 * details are ignored.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionTriggerListener implements ActionListener
{
	final InfoDialog owner;

	ActionTriggerListener(InfoDialog infoDialog)
	{
		owner = infoDialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		InfoDialog.closeDialog(owner);
	}
}

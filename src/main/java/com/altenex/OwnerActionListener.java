/*
 * Action listener that switches the owning results panel to mode 2 whenever its action fires.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerActionListener implements ActionListener 
{
	final ResultsPanel2 owner;

	OwnerActionListener(ResultsPanel2 owner)
	{
		this.owner = owner;
	}
	
	public void actionPerformed(ActionEvent e) 
	{
		owner.setMode(2);
	}

}

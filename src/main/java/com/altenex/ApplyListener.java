/*
 * Shows the history selector's current selection in the owner's viewer, then sets the owner's own
 * selection to that same value.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyListener
	implements ActionListener
{
	
	ApplyListener(HistoryPanel historypanel)
	{
		super();
		this.owner = historypanel;
	}
	
	@Override
	public void actionPerformed(ActionEvent actionevent)
	{
		HistoryPanel.viewerOf(owner).display(
				HistoryPanel.selectorOf(owner).getSelection());
		owner.setSelection(HistoryPanel.selectorOf(owner).getSelection());
	}
	
	final HistoryPanel owner;
}

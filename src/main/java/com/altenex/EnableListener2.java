/*
 * Each action enables the owner's dependent component exactly when its check box is selected, then
 * asks the owner to update its state.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnableListener2
	implements ActionListener
{
	
	EnableListener2(DetailsPanel detailspanel)
	{
		super();
		this.owner = detailspanel;
	}
	
	@Override
	public void actionPerformed(ActionEvent arg)
	{
		DetailsPanel.dependentOf(owner)
				.setEnabled(DetailsPanel.checkBoxOf(owner).isSelected());
		DetailsPanel.updateState(owner);
	}
	
	final DetailsPanel owner;
}

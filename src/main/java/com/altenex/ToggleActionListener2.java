package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A simple action listener. Sets the enabled state of the matching
 * component to the value of the check-box, then updates the panel.
 *
 */
class ToggleActionListener2 implements ActionListener 
{
	final OptionsPanel panel;

	public void actionPerformed(ActionEvent e) {
		panel.getTarget().setEnabled(panel.getCheckBox().isSelected());
		// The enabled state is set first, so the refresh sees the new value.
		panel.updateState();
	}
	
	ToggleActionListener2(OptionsPanel panel) {
		this.panel = panel;
	}

}

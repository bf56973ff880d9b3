/*
 * Keeps the AppUtils enabled setting in step with a check box menu item each time it fires.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;

class OptionToggleListener implements ActionListener
{
	final JCheckBoxMenuItem item;
	final MenuBar owner;

	OptionToggleListener(MenuBar menuBar,JCheckBoxMenuItem jcheckboxmenuitem)
	{
		owner = menuBar;
		item = jcheckboxmenuitem;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The item has already toggled when this fires, so isSelected gives the new tick state.
		AppUtils.setEnabled(item.isSelected());
	}
}

/*
 * On any action, asks the ActionSource's target to show the application frame.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadListener implements ActionListener {
	final ActionSource owner;

	ReloadListener(ActionSource source) {
		owner = source;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		ActionSource.getTarget(owner).showAppFrame();
	}
}

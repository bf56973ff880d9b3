package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/** The warning's Dismiss: the action is not taken, and unless kept the warning no longer shows. */
class DismissListener implements ActionListener {

	private final PotOddsAdvisor owner;
	private final JCheckBox keepShowing;

	DismissListener(PotOddsAdvisor owner, JCheckBox keepShowing) {
		this.owner = owner;
		this.keepShowing = keepShowing;
	}

	public void actionPerformed(ActionEvent e) {
		if (!keepShowing.isSelected()) {
			AppUtils.getPreferences().setPreference(PotOddsAdvisor.getMessage(owner), false);
		}
		owner.dismiss(false);
	}
}

/*
 * On each change event, passes SettingsPanel2.readMinOf(owner) to applyDurationOf if the owner's
 * enable check is selected; otherwise the event does nothing.
 */
package com.altenex;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SelectionChangeListener2 implements ChangeListener {

	final SettingsPanel2 owner;

	SelectionChangeListener2(SettingsPanel2 owner) {
		this.owner = owner;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		if (owner.getEnableCheck().isSelected())
			SettingsPanel2.applyDurationOf(owner,
					SettingsPanel2.readMinOf(owner));
	}
}

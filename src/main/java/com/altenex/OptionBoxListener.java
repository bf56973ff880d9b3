/*
 * Each item change stores the box's selected state, read from the box rather than the event, as
 * the panel's IMPLIED_ODDS preference.
 */
package com.altenex;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/** The implied-odds option. */
class OptionBoxListener implements ItemListener {
	final OddsSettingsPanel owner;
	final JCheckBox box;

	OptionBoxListener(OddsSettingsPanel owner, JCheckBox box) {
		this.owner = owner;
		this.box = box;
	}

	public void itemStateChanged(ItemEvent e) {
		OddsSettingsPanel.getPreferences(owner).setPreference(BotPlayerBase.IMPLIED_ODDS, box.isSelected());
	}
}

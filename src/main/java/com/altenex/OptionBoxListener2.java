/*
 * Each item change writes the box's current selection, taken from the box and not the event, into
 * the panel's preferences as FAST_POTENTIAL.
 */
package com.altenex;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/** The quick-potential option. */
class OptionBoxListener2 implements ItemListener {
	final OddsSettingsPanel owner;
	final JCheckBox box;

	OptionBoxListener2(OddsSettingsPanel owner, JCheckBox box) {
		this.owner = owner;
		this.box = box;
	}

	public void itemStateChanged(ItemEvent e) {
		OddsSettingsPanel.getPreferences(owner).setPreference(BotPlayerBase.FAST_POTENTIAL, box.isSelected());
	}
}

package com.altenex;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** The range slider: the upper bound lies above the lower one by the range (inverted slider). */
class RangeListener implements ChangeListener {
	final OddsSettingsPanel owner;
	final JSlider slider;

	RangeListener(OddsSettingsPanel owner, JSlider slider) {
		this.owner = owner;
		this.slider = slider;
	}

	public void stateChanged(ChangeEvent e) {
		double range = 1.0 - (double) slider.getValue() / slider.getMaximum();
		double lower = owner.getLowerBound();
		OddsSettingsPanel.getPreferences(owner).setPreference(BotPlayerBase.UPPER_BOUND, lower + (1.00001 - lower) * range);
		OddsSettingsPanel.getView(owner).repaint();
	}
}

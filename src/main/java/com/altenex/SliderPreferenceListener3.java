/*
 * Keeps a graph panel's scale in line with a slider, storing each new value as a preference keyed
 * by the slider's index and repainting the panel.
 */
package com.altenex;

import com.biotools.meerkat.util.Preferences;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SliderPreferenceListener3 implements ChangeListener {
	final JSlider slider;
	final Preferences preferences;
	final int index;
	final GraphPanel panel;
	SliderPreferenceListener3(GraphPanel panel, JSlider jslider, Preferences preferences, int index) {
		this.panel = panel;
		this.slider = jslider;
		this.preferences = preferences;
		this.index = index;
	}
	public void stateChanged(ChangeEvent changeevent) {
		// Dividing as doubles avoids integer division; a value of 30 on a slider with maximum 100
		// gives a scale of 0.3.
		this.panel.scale = (double)this.slider.getValue() / (double)this.slider.getMaximum();
		// Appending the index gives each slider its own stored preference.
		this.preferences.setPreference(SliderPreferenceListener3.prefix + this.index, this.panel.scale);
		// Repainting redraws the graph with the new scale.
		this.panel.repaint();
	}
	private final static String prefix;
	static {
		{ final String[] ss = {
			"",};
		char[] cs = ss[0].toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int key;
			switch(i % 5) {
			default:
				key = 27;
				break;
			case 0:
				key = 76;
				break;
			case 1:
				key = 115;
				break;
			case 2:
				key = 101;
				break;
			case 3:
				key = 54;
				break;
			}
			cs[i] = (char)(cs[i] ^ key);
		}
		ss[0] = new String(cs).intern();
		prefix = ss[0];
		}
	}
}

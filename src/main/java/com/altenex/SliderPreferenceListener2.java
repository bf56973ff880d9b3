/*
 * Turns a slider move into a ratio stored on the graph panel. It saves that ratio as a preference
 * under a key made of a fixed prefix followed by this listener's index, then repaints the panel.
 * The prefix is built once, in the static initializer.
 */
package com.altenex;

import com.biotools.meerkat.util.Preferences;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SliderPreferenceListener2 implements ChangeListener {

	final GraphPanel owner;
	final JSlider slider;
	final Preferences preferences;
	final int index;
	
	private static final String prefix;

	// Decodes an XOR-encoded string constant
	private static String decode(String encoded) {
		// XORs each character with one of five keys chosen by its position modulo 5, then interns
		// the result.
		char[] buffer = encoded.toCharArray();
		int idx = 0;
		do {
			char ch = buffer[idx];
			int key;
			switch (idx % 5) {
			case 0: key = 111;
					break;
			case 1: key = 15;
					break;
			case 2: key = 119;
					break;
			case 3: key = 20;
					break;
			default: key = 69;
			}
			buffer[idx] = (char) (ch ^ key);
			idx++;
		} while (idx < buffer.length);
		return new String(buffer).intern();
	}

	static {
		prefix = decode("");
	}

	SliderPreferenceListener2(final GraphPanel graphPanel, final JSlider slider1, final Preferences preferences1, final int i) {
		owner = graphPanel;
		slider = slider1;
		preferences = preferences1;
		index = i;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		// Doubles keep the division from truncating to 0. With a slider minimum of 0 the result
		// lies in 0..1; e.g. 30 of 100 gives 0.3.
		owner.ratio = (double) slider.getValue() / (double) slider.getMaximum();
		// Appending the index gives listeners with different indices separate entries in the same
		// preferences store.
		preferences.setPreference(prefix + index, owner.ratio);
		owner.repaint();
	}
}

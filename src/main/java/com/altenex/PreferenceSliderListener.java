package com.altenex;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class PreferenceSliderListener implements ChangeListener {
    final JSlider slider;

    final OddsSettingsPanel owner;
    
    private final static String[] strings;

    static {
	String[] encoded = { "\u0002XO}\u000b\u0007\u0017\u001b", "3hlW$&eoM.4ytT+" };
	strings = new String[encoded.length];
	for (int i = 0; i < encoded.length; i++) {
	    strings[i] = decode(encoded[i]);
	}
    }

    PreferenceSliderListener(final OddsSettingsPanel parent,JSlider jSlider) {
	owner = parent;
	slider = jSlider;
    }

    public void stateChanged(ChangeEvent e) {

	double v = 1.0 - ((double) slider.getValue())
		/ slider.getMaximum();

	owner.prefs.setPreference(strings[1], v);
	System.out.println(strings[0]+owner.getCutoff());

    }

    // the string table is stored XOR-encoded with a five-character key
    private static String decode(String encoded) {
	char[] chars = encoded.toCharArray();
	for (int i = 0; i < chars.length; i++) {
	    chars[i] = (char) (chars[i] ^ keyAt(i));
	}
	return new String(chars).intern();
    }

    private static int keyAt(int index) {
	switch (index % 5) {
	case 0:
	    return 97;
	case 1:
	    return 45;
	case 2:
	    return 59;
	case 3:
	    return 18;
	default:
	    return 109;
	}
    }
}

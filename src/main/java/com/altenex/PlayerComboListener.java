package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class PlayerComboListener implements ActionListener {
    final JComboBox comboBox;

    final OddsSettingsPanel owner;
    
    private final static String[] strings;

    static {
	String[] encoded = { "Mkg\u001fmWvw\u0009p\\j", "]`c\u0003jMrt\u001fq", "E|b\u0019", "e\\B9\u0003(" };
	strings = new String[encoded.length];
	for (int i = 0; i < encoded.length; i++) {
	    strings[i] = decode(encoded[i]);
	}
    }

    PlayerComboListener(final OddsSettingsPanel parent,JComboBox jComboBox) {
	owner = parent;
	comboBox = jComboBox;
    }

    public void actionPerformed(ActionEvent e) {
	OddsSettingsPanel.getPreferences(owner).setPreference(strings[2], comboBox
		.getSelectedIndex());
	System.out.println(strings[3]+owner.getModeIndex());
	OddsSettingsPanel.getPreferences(owner).setPreference(strings[0], comboBox
		.getSelectedIndex() == 3 ? true : false);
	OddsSettingsPanel.getPreferences(owner).setPreference(strings[1], comboBox
		.getSelectedIndex() == 4 ? true : false);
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
	    return 8;
	case 1:
	    return 51;
	case 2:
	    return 38;
	case 3:
	    return 92;
	default:
	    return 57;
	}
    }
}

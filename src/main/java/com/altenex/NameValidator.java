package com.altenex;

import java.awt.Component;

import javax.swing.JOptionPane;

/** Checks a player name: 1 to 12 letters, digits, spaces, '_' or '-'. */
public class NameValidator {

	static final String NAME_PATTERN = "[\\p{L}\\p{N} _-]{1,12}";

	public static boolean validateName(Component parent, String name) {
		if (name.matches(NAME_PATTERN)) {
			return true;
		}
		JOptionPane.showMessageDialog(parent, AppUtils.getString("NamePrompt.invalid"));
		return false;
	}
}

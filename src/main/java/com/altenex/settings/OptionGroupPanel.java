package com.altenex.settings;

import java.awt.CardLayout;
import java.awt.Component;

import javax.swing.JPanel;

/** Panels stacked as cards by name, one showing at a time. */
public class OptionGroupPanel extends JPanel {
	public OptionGroupPanel() {
		super(new CardLayout());
	}

	public void showCard(String name) {
		((CardLayout) getLayout()).show(this, name);
	}

	public void addOption(Component option, String name) {
		add(option, name);
	}
}

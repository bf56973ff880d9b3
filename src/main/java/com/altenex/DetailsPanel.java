package com.altenex;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** The fixed game's seed: ticked, the cards are dealt from the number typed. */
public class DetailsPanel extends JPanel {
	private final JCheckBox checkBox = new JCheckBox(AppUtils.getString("Lobby.seed"));
	private final JTextField field = new JTextField(12);

	public DetailsPanel() {
		super(new BorderLayout(4, 4));
		field.setEnabled(false);
		checkBox.addActionListener(new EnableListener2(this));
		add(checkBox, BorderLayout.WEST);
		add(field, BorderLayout.CENTER);
	}

	/** The seed typed, or -1 when none is set (or it is not a number). */
	public long getElapsedTime() {
		if (!checkBox.isSelected()) {
			return -1;
		}
		try {
			return Long.parseLong(field.getText().trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	static Component dependentOf(DetailsPanel panel) {
		return panel.field;
	}

	static JCheckBox checkBoxOf(DetailsPanel panel) {
		return panel.checkBox;
	}

	/** Ticked with no seed yet: the time now is offered as one. */
	static void updateState(DetailsPanel panel) {
		if (panel.checkBox.isSelected() && panel.field.getText().trim().length() == 0) {
			panel.field.setText(Long.toString(System.currentTimeMillis()));
		}
	}
}

package com.altenex;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** The new game's third card: the source of the hands, typed in. */
public class NoneSourceOption extends JPanel {
	private final JTextField field = new JTextField(20);

	public NoneSourceOption() {
		super(new BorderLayout(4, 4));
		add(new JLabel(AppUtils.getString("Lobby.source")), BorderLayout.WEST);
		add(field, BorderLayout.NORTH);
	}

	public String getValue() {
		return field.getText().trim();
	}
}

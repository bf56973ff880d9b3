package com.altenex;

import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** The name the user plays under at the ring game, at the top of its set-up screen. */
public class PriceBar extends JPanel {

	private final JLabel label = new JLabel(AppUtils.getString("RingSetup.playAs"));
	private final JTextField field = new JTextField(12);
	private final Vector listeners = new Vector();

	public PriceBar() {
		super(new FlowLayout(FlowLayout.LEFT));
		add(label);
		add(field);
		field.setText(PresetEditor.getInstance().getName());
		field.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				fireChanged();
			}

			public void removeUpdate(DocumentEvent e) {
				fireChanged();
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
	}

	/** Hears each change of the name. */
	public void addListener(ChangeListener listener) {
		listeners.add(listener);
	}

	private void fireChanged() {
		for (Object l : listeners) {
			((ChangeListener) l).stateChanged(new ChangeEvent(this));
		}
	}

	public JLabel getLabel() {
		return label;
	}

	/** The name given, or null when there is none or it is not a player's name. */
	public String getSelectedName() {
		String name = field.getText().trim();
		return name.matches(NameValidator.NAME_PATTERN) ? name : null;
	}

	/** Shows the user's name again, as the settings keep it. */
	public void onClose() {
		field.setText(PresetEditor.getInstance().getName());
		fireChanged();
	}
}

/*
 * Shows signed-in player names in a scrolling list backed by one list model. setNames refills the
 * list, reset empties it and removePlayer drops a name; the panel that owns this one fills in the
 * button field.
 */
package com.altenex;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** The list of the players signed in. */
public class ButtonOwner2 extends JPanel {
	static final String[] columnNames = { "Name", "Value" };
	private final DefaultListModel names = new DefaultListModel();
	JButton button;

	public ButtonOwner2() {
		super(new BorderLayout());
		add(new JScrollPane(new JList(names)), BorderLayout.CENTER);
	}

	public void setNames(String[] list) {
		names.clear();
		for (int i = 0; i < list.length; i++) {
			// Blank names are left out, so {"a", "", "b"} lists two names.
			if (list[i].length() > 0) {
				names.addElement(list[i]);
			}
		}
	}

	public void reset() {
		names.clear();
	}

	public void removePlayer(String name) {
		names.removeElement(name);
	}

	static JButton getButton(ButtonOwner2 owner) {
		return owner.button;
	}
}

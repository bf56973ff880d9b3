package com.altenex.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A click in the field selects its whole text, ready to be typed over. */
class SelectAllMouseAdapter extends MouseAdapter {
	final IntegerField field;

	SelectAllMouseAdapter(IntegerField field) {
		this.field = field;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		field.selectAll();
	}
}

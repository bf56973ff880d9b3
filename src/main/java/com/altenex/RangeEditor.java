package com.altenex;

import javax.swing.JComboBox;

/** A bot preset chosen from its combo box (ComboSelectionListener). */
class RangeEditor {
	JComboBox comboBox;
	PlayerRegistry selected;

	static JComboBox getComboBox(RangeEditor e) {
		return e.comboBox;
	}

	void setSelected(PlayerRegistry p) {
		selected = p;
	}
}

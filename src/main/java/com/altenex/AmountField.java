package com.altenex;

import java.awt.Component;

import javax.swing.ComboBoxEditor;
import javax.swing.JTextField;

/** The field of an amount of chips; also the editor of an amounts combo box. */
public class AmountField extends JTextField implements ComboBoxEditor {

	public AmountField(int amount) {
		super(Integer.toString(amount), 7);
	}

	public AmountField() {
		super(7);
	}

	public Component getEditorComponent() {
		return this;
	}

	public void setItem(Object item) {
		setText(item == null ? "" : item.toString());
	}

	public Object getItem() {
		return getText();
	}
}

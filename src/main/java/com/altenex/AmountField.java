package com.altenex;

import javax.swing.JTextField;

/** The field of an amount of chips. */
public class AmountField extends JTextField {

	public AmountField(int amount) {
		super(Integer.toString(amount), 7);
	}
}

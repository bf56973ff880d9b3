/*
 * Action listener that calls apply on the edit dialog whenever its action fires and ignores the
 * event's details.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ControlActionListener2 implements ActionListener 
{
	final EditDialog controls;

	ControlActionListener2(EditDialog control) {
		super();
		this.controls = control;
	}

	public void actionPerformed(ActionEvent e) {
		controls.apply();
	}
}

/*
 * Forwards each action event to ItemOwner.reset for the owner given at construction.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetActionListener4 implements ActionListener {
	final ItemOwner owner;
	ResetActionListener4(ItemOwner owner) {
		this.owner = owner;
	}
	public void actionPerformed(ActionEvent actionEvent) {
		ItemOwner.reset(this.owner);
	}
}

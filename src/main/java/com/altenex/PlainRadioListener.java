/*
 * Sets the owner chart's view type to 0 whenever the button is pressed, and the chart does the
 * rest.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The by-hand button of the graph. */
class PlainRadioListener implements ActionListener {

	final SeriesChartPanel owner;

	PlainRadioListener(SeriesChartPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.selectViewType(0);
	}
}

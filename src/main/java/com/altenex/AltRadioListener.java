package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The by-session button of the graph: each session the same width. */
class AltRadioListener implements ActionListener {

	final SeriesChartPanel owner;

	AltRadioListener(SeriesChartPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.selectViewType(1);
	}
}

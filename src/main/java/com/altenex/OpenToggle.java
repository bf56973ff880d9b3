package com.altenex;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** The ring games box of the results: their hands shown or left out. */
class OpenToggle implements ItemListener {

	final ResultsPanel2 owner;

	OpenToggle(ResultsPanel2 owner) {
		this.owner = owner;
	}

	public void itemStateChanged(ItemEvent e) {
		ResultsPanel2.getRecords(owner).setAllowStandard(e.getStateChange() == ItemEvent.SELECTED);
		ResultsPanel2.getRecords(owner).refreshIfDirty();
		ResultsPanel2.getFilteredRecords(owner).setAllowStandard(e.getStateChange() == ItemEvent.SELECTED);
		ResultsPanel2.getFilteredRecords(owner).refreshIfDirty();
	}
}

/*
 * Forwards a button click on the strategy editor panel to its savePreset method, with no other
 * work.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClickAction implements ActionListener {
	final StrategyEditorPanel owner;

	ClickAction(StrategyEditorPanel strategyEditorPanel) {
		this.owner = strategyEditorPanel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.savePreset();
	}
}

/*
 * Switches the target StrategyEditorPanel into editing mode on every action; it never switches it
 * back.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleActionListener implements ActionListener {

    final StrategyEditorPanel target;

    ToggleActionListener(StrategyEditorPanel target) {
	this.target = target;
    }


    @Override
    public void actionPerformed(ActionEvent e) {
	target.setEditing(true);
    }
}

/*
 * On a spinner change, resets a depth below the owner's minimum to the sample model's number. It
 * updates the stack when depth is below the min-raise value, then syncs the summary and marks the
 * owner as editing.
 */
package com.altenex;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SpinnerChangeListener2 implements ChangeListener {
	
	final StrategyEditorPanel owner;
	
	SpinnerChangeListener2(StrategyEditorPanel strategyEditorPanel) {
		owner = strategyEditorPanel;
	}

	@Override
	public void stateChanged(ChangeEvent e) {

		int maxI = StrategyEditorPanel.accessMinRaiseModel(owner).getNumber().intValue();
		int depth = owner.getDepth();
		
		// depth was read before this reset, so the check below still compares the old value.
		if (depth < owner.getMinimum() ) {
			StrategyEditorPanel.accessDepthModel(owner).setValue(StrategyEditorPanel.accessSampleModel(owner).getNumber());
		}
		if (depth < maxI) {
			StrategyEditorPanel.accessUpdateStack(owner, depth);
		}

		StrategyEditorPanel.accessSyncSummary(owner);
		
        owner.setEditing(true);		
	}

}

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

		int maxI = StrategyEditorPanel.maxModelOf(owner).getNumber().intValue();
		int depth = owner.getDepth();
		
		if (depth < owner.getMinimum() ) {
			StrategyEditorPanel.depthModelOf(owner).setValue(StrategyEditorPanel.minModelOf(owner).getNumber());
		}
		if (depth < maxI) {
			StrategyEditorPanel.applyDepth(owner, depth);
		}

		StrategyEditorPanel.recalculate(owner);
		
        owner.setEditing(true);		
	}

}

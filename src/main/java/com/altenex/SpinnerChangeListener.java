package com.altenex;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SpinnerChangeListener implements ChangeListener {
    final StrategyEditorPanel owner;

    SpinnerChangeListener(StrategyEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent event) {
        
        if(StrategyEditorPanel.getMaximumModel(this.owner).getNumber().intValue() < StrategyEditorPanel.getMinimumModel(this.owner).getNumber().intValue()){
            StrategyEditorPanel.setMaximum(this.owner, StrategyEditorPanel.getMinimumModel(this.owner).getNumber().intValue());
        }
        
        StrategyEditorPanel.refresh(this.owner);
        this.owner.setEditing(true);
    }
}

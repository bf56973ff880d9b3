/*
 * Reacts to a spinner change by keeping the depth value no lower than the sample value, then
 * refreshing the owner's summary and cost and marking it as being edited.
 */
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
        
        // For example, sample 8 with depth 5 raises depth to 8; a depth equal to or above the
        // sample is left alone.
        if(StrategyEditorPanel.accessDepthModel(this.owner).getNumber().intValue() < StrategyEditorPanel.accessSampleModel(this.owner).getNumber().intValue()){
            StrategyEditorPanel.accessDepthModel(this.owner).setValue(Integer.valueOf(StrategyEditorPanel.accessSampleModel(this.owner).getNumber().intValue()));
        }
        
        StrategyEditorPanel.accessSyncSummary(this.owner);
        StrategyEditorPanel.accessRefreshCost(this.owner);
        this.owner.setEditing(true);
    }
}

/*
 * Keeps the second spinner at least equal to the first: it takes the first's value when it falls
 * below it or the owner reports ready. E.g. first 5, second 3 sets second to 5.
 */
package com.altenex;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ValueSyncListener implements ChangeListener {
	
	final SpinnerPairPanel owner;
	
    ValueSyncListener(SpinnerPairPanel spbp) {
    	owner = spbp;
    }

    @Override
	public void stateChanged(ChangeEvent e) {
		if (owner.getSecondModel().getIntValue() < owner.getFirstModel().getIntValue() || SpinnerPairPanel.isReadyOf(owner)) {
			owner.getSecondModel().setIntValue(owner.getFirstModel().getIntValue());
		}
	}
}

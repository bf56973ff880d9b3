package com.altenex;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** The second spinner changed: the first follows it down (or always, once the pair is tied). */
class SecondSpinnerListener implements ChangeListener {
	final SpinnerPairPanel owner;

	SecondSpinnerListener(SpinnerPairPanel owner) {
		this.owner = owner;
	}

	public void stateChanged(ChangeEvent e) {
		int second = SpinnerPairPanel.secondModelOf(owner).getIntValue();
		if (second < owner.getFirstModel().getIntValue() || SpinnerPairPanel.isReadyOf(owner)) {
			owner.getFirstModel().setIntValue(second);
		}
	}
}

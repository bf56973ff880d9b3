package com.altenex;

import javax.swing.SpinnerNumberModel;

/** A spinner model of whole numbers whose bounds change: SpinnerPairPanel's players and table size. */
public class IntSpinnerModel extends SpinnerNumberModel {
	public int getIntValue() {
		return getNumber().intValue();
	}

	public void setIntValue(int value) {
		setValue(new Integer(value));
	}

	public void setRange(int min, int max, int step, int value) {
		setMinimum(new Integer(min));
		setMaximum(new Integer(max));
		setStepSize(new Integer(step));
		setIntValue(value);
	}

	/** The most the value may be; a larger value comes down to it. */
	public void setLimit(int limit) {
		setMaximum(new Integer(limit));
		if (getIntValue() > limit) {
			setIntValue(limit);
		}
	}
}

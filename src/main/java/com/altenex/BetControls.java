/*
 * Holds the ring game's two buy-in spinners. Both models start with minimum, maximum and value at
 * zero until setRange fills them, and getLowValue and getHighValue then read whatever the user
 * left in them.
 */
package com.altenex;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/** The ring game's buy-ins: the least and the most a player brings, 20 and 100 big blinds at first. */
public class BetControls extends JPanel {
	private final SpinnerNumberModel lowerModel = new SpinnerNumberModel(0.0, 0.0, 0.0, 1.0);
	private final SpinnerNumberModel upperModel = new SpinnerNumberModel(0.0, 0.0, 0.0, 1.0);

	public BetControls() {
		super(new GridLayout(2, 2, 5, 5));
		JSpinner lower = new JSpinner(lowerModel);
		JSpinner upper = new JSpinner(upperModel);
		lower.addChangeListener(new AmountClamp(this));
		upper.addChangeListener(new AmountClamp(this));
		add(new JLabel(AppUtils.getString("Lobby.minBuyIn"), JLabel.CENTER));
		add(lower);
		add(new JLabel(AppUtils.getString("Lobby.maxBuyIn"), JLabel.CENTER));
		add(upper);
	}

	/** The buy-ins for these blinds: from one big blind to 1000, in big blinds. */
	public void setRange(double low, double high) {
		set(lowerModel, high, 20);
		set(upperModel, high, 100);
	}

	/**
	 * Bounds, step and starting value all scale with the big blind. For a big blind of 2, the
	 * range is 2 to 2000 in steps of 2; 20 blinds give 40 and 100 blinds give 200.
	 */
	private static void set(SpinnerNumberModel model, double bigBlind, int blinds) {
		model.setMinimum(new Double(bigBlind));
		model.setMaximum(new Double(bigBlind * 1000));
		model.setStepSize(new Double(bigBlind));
		model.setValue(new Double(bigBlind * blinds));
	}

	public double getLowValue() {
		return lowerModel.getNumber().doubleValue();
	}

	public double getHighValue() {
		return upperModel.getNumber().doubleValue();
	}

	SpinnerNumberModel getLowerModel() {
		return lowerModel;
	}

	SpinnerNumberModel getUpperModel() {
		return upperModel;
	}
}

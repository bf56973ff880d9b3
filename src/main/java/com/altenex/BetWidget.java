/*
 * Configures a ChipWidget in bet mode around the small and big values of its first Amount. draw
 * pushes them into the game state as stakes and getDisplayText formats them: no-limit uses small
 * and big, any other mode uses big and twice big. The int and boolean setters store values in the
 * options preferences under fixed keys, and setLimit picks the position index.
 */
package com.altenex;

import com.biotools.meerkat.Action;

public class BetWidget extends ChipWidget {
	/**
	 * Placed between the two formatted amounts by getDisplayText; the static block sets it when
	 * the class loads, before any instance can use it.
	 */
	private static final String separator;

	public BetWidget() {
		betMode = true;
	}

	/**
	 * Takes the five fields from the given widget and then forces bet mode on, whatever mode the
	 * source had.
	 */
	public BetWidget(ChipWidget w) {
		header = w.header;
		series = w.series;
		sizing = w.sizing;
		sizingUnit = w.sizingUnit;
		options = w.options;
		betMode = true;
	}

	public void draw(Graphics2 g) {
		GameState gameState = g.getGameInfo();
		Amount amount0 = getAmount(0);
		double d = amount0.getSmall();
		double d1 = amount0.getBig();
		double d2;
		// Example: small 1, big 2 gives stakes (1, 2, 2) in no-limit and (1, 2, 4) otherwise.
		if (isNoLimit())
			d2 = d1;
		else
			d2 = 2D * d1;
		gameState.setStakes(d, d1, d2);
	}

	public void setValues(double d, double d1) {
		Amount amount0 = getAmount(0);
		amount0.setSmall(d);
		amount0.setBig(d1);
	}

	@Override
	public String getDisplayText() {
		Amount amount0 = getAmount(0);
		// Follows the same rule as draw, so big 2 shows big then 4 in the non-no-limit case.
		if(isNoLimit())
			return Action.formatCash(amount0.getSmall()) + separator + Action.formatCash(amount0.getBig());
		else
			return Action.formatCash(amount0.getBig()) + separator + Action.formatCash(2D * amount0.getBig());
	}

	public double getWidth()
	{
		return getAmount(0).getBig();
	}

	static {
		// Each char is XOR-ed with a key picked by its index mod 5, and the result is interned.
		final char data[] = "\u0017".toCharArray();
		for (int i = 0; i < data.length; i++) {
			char key;
			switch (i % 5) {
				case 0:
					key = '8';
					break;

				case 1:
					key = '\025';
					break;

				case 2:
					key = '\006';
					break;

				case 3:
					key = 'T';
					break;

				default:
					key = '\022';
					break;
			}
			data[i] ^= key;
		}

		separator = new String(data).intern();
	}

	public void setAutoFindHands(boolean b) {
		options.setPreference("AUTO_FIND_HANDS", b);
	}

	public void setCurrentBet(int i) {
		options.setPreference("BUY_IN", i);
	}

	public void setInactiveSpins(boolean b) {
		options.setPreference("INACTIVE_SPINS", b);
	}

	/**
	 * true selects position index 1 and false selects index 0.
	 */
	public void setLimit(boolean b) {
		setPositionIndex(b ? 1 : 0);
	}

	public void setLosses(int i) {
		options.setPreference("LOSSES", i);
	}

	public void setMaxBet(int i) {
		options.setPreference("MAX_BUY_IN", i);
	}

	/**
	 * Writes the same MIN_BUY_IN key as setMinBet, so whichever of the two runs last sets the
	 * stored value.
	 */
	public void setMinStack(int i) {
		options.setPreference("MIN_BUY_IN", i);
	}

	public void setWins(int i) {
		options.setPreference("WINS", i);
	}

	/** The buy-in, not the seats (OptionsPanel2 sets it). */
	public void setMinBet(int buyIn) {
		options.setPreference("MIN_BUY_IN", buyIn);
	}
}

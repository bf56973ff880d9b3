package com.altenex;

import com.biotools.meerkat.GameInfo;

/** The seats of a hand for the search bot: its own, the opponent's, and who acts first after the flop. */
public class ActionHistory {

	private final int heroSeat;
	private final int opponentSeat;
	private final int firstToAct;

	public ActionHistory(GameInfo gameInfo, int seat) {
		heroSeat = seat;
		opponentSeat = gameInfo.nextActivePlayer(seat);
		firstToAct = gameInfo.nextActivePlayer(gameInfo.getButtonSeat()) == seat ? seat : opponentSeat;
	}

	public int getHeroSeat() {
		return heroSeat;
	}

	public int getOpponentSeat() {
		return opponentSeat;
	}

	public int getFirstToAct() {
		return firstToAct;
	}
}

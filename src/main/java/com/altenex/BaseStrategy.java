package com.altenex;

import com.biotools.meerkat.Action;
import com.biotools.meerkat.Card;
import com.biotools.meerkat.Deck;
import com.biotools.meerkat.util.NChoose2IntTable;
import com.biotools.meerkat.util.Preferences;

/**
 * The base of the rules bot: a Meerkat player that knows its cards (the higher first)
 * and asks its subclass for a decision before the flop and after it.
 */
public abstract class BaseStrategy extends ObservedPlayer {

	protected Card holeCard1;
	protected Card holeCard2;
	protected Preferences preferences = new Preferences();
	/** The cards left for the equity estimates. */
	protected Deck handCards = new Deck();
	protected OddsTable equityModel = new OddsTable();

	public void init(Preferences prefs) {
		preferences = prefs;
	}

	public void holeCards(Card c1, Card c2, int seat) {
		boolean higherFirst = c1.getRank() >= c2.getRank();
		this.holeCard1 = higherFirst ? c1 : c2;
		this.holeCard2 = higherFirst ? c2 : c1;
		this.seat = seat;
	}

	public Action getAction() {
		return ActionFilter.filter(gameInfo.isPreFlop() ? decideAction() : decidePostflopAction(), seat, holeCard1, holeCard2, gameInfo);
	}

	/** The decision before the flop. */
	protected abstract Action decideAction();

	protected abstract Action decidePostflopAction();

	/** Calls and raises by the amount. */
	protected Action raiseTo(double amount) {
		return Action.raiseAction(gameInfo.getAmountToCall(seat), amount);
	}

	/** Checks, or calls what there is to call. */
	protected Action check() {
		return Action.callAction(gameInfo.getAmountToCall(seat));
	}

	/** Folds, or checks when that costs nothing. */
	protected Action fold() {
		return Action.checkOrFoldAction(gameInfo.getAmountToCall(seat));
	}

	protected String describe() {
		return gameInfo.getPlayerName(seat) + " (seat " + seat + ")";
	}

	/** The chance to beat each opponent who has put chips in of their own choice. */
	protected double estimateEquity(int seat, Card c1, Card c2, NChoose2IntTable boardRanks) {
		int rivals = 0;
		for (int i = 0; i < gameInfo.getNumSeats(); i++) {
			if (i != seat && gameInfo.isActive(i) && gameInfo.getPlayer(i).isCommitted()) {
				rivals++;
			}
		}
		return Math.pow(equityModel.computeEquity(c1, c2, gameInfo.getBoard(), boardRanks), Math.max(1, rivals));
	}
}

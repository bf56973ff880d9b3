package com.altenex;

import com.biotools.meerkat.Card;
import com.biotools.meerkat.GameInfo;
import com.biotools.meerkat.Hand;

/**
 * A state of the search bot's betting tree: the hand from the bot's decision on, played
 * out between the bot and one opponent standing for the field, with limit bets (the big
 * blind, doubled on the turn and river) and four bets a round at the most. Its key is the
 * betting line: f fold, k check, c call, b bet, r raise, / between rounds.
 */
public class EvaluationContext {

	private static final int CAP = 4;

	private int heroSeat;
	private int opponentSeat;
	private int firstToAct;
	private int playerToAct;
	private int round;
	private Hand board;
	private double bigBlind;
	/** The chips in the pot before this round. */
	private double pot;
	private double heroIn;
	private double opponentIn;
	private double heroRound;
	private double opponentRound;
	private int bets;
	private boolean actedThisRound;
	private boolean folded;
	private boolean showdown;
	private String key;

	EvaluationContext() {
	}

	/** The state of the table as the bot is to act, after the given betting line. */
	public EvaluationContext(GameInfo gameInfo, ActionHistory history, String bettingRoundString) {
		heroSeat = history.getHeroSeat();
		opponentSeat = history.getOpponentSeat();
		firstToAct = history.getFirstToAct();
		playerToAct = heroSeat;
		round = gameInfo.getStage();
		board = new Hand(gameInfo.getBoard());
		bigBlind = gameInfo.getBigBlindSize();
		heroRound = gameInfo.getPlayer(heroSeat).getAmountInPotThisRound();
		opponentRound = heroRound + gameInfo.getAmountToCall(heroSeat);
		heroIn = gameInfo.getPlayer(heroSeat).getAmountInPot();
		pot = gameInfo.getTotalPotSize() - heroRound - opponentRound;
		opponentIn = pot - (heroIn - heroRound) + opponentRound;
		bets = gameInfo.getNumRaises();
		key = bettingRoundString;
		actedThisRound = key.length() > key.lastIndexOf('/') + 1;
	}

	void copyFrom(EvaluationContext s) {
		heroSeat = s.heroSeat;
		opponentSeat = s.opponentSeat;
		firstToAct = s.firstToAct;
		playerToAct = s.playerToAct;
		round = s.round;
		board = new Hand(s.board);
		bigBlind = s.bigBlind;
		pot = s.pot;
		heroIn = s.heroIn;
		opponentIn = s.opponentIn;
		heroRound = s.heroRound;
		opponentRound = s.opponentRound;
		bets = s.bets;
		actedThisRound = s.actedThisRound;
		folded = s.folded;
		showdown = s.showdown;
		key = s.key;
	}

	public int getRound() {
		return round;
	}

	public Hand getBoard() {
		return board;
	}

	public String getKey() {
		return key;
	}

	public int getHeroSeat() {
		return heroSeat;
	}

	public int getPlayerToAct() {
		return playerToAct;
	}

	public double getBetSize() {
		return round < 2 ? bigBlind : 2 * bigBlind;
	}

	public double getAmountToCall(int seat) {
		return seat == heroSeat ? opponentRound - heroRound : heroRound - opponentRound;
	}

	/** All the chips in the pot. */
	public double getPot() {
		return pot + heroRound + opponentRound;
	}

	/** What the player has put in during the hand. */
	public double getAmountIn(int seat) {
		return seat == heroSeat ? heroIn : opponentIn;
	}

	/** A round after the flop whose card is still to come. */
	public boolean isChanceNode() {
		return round >= 2 && board.size() < round + 2;
	}

	public boolean isTerminal() {
		return folded || showdown;
	}

	public boolean isShowdown() {
		return showdown;
	}

	/** 0 fold (only facing a bet), 1 check or call, 2 bet or raise (under the cap). */
	public boolean isActionAllowed(int action) {
		if (isTerminal() || isChanceNode()) {
			return false;
		}
		if (action == 0) {
			return getAmountToCall(playerToAct) > 0;
		}
		return action == 1 || bets < CAP;
	}

	public boolean tryAction(int action) {
		if (!isActionAllowed(action)) {
			return false;
		}
		doAction(action);
		return true;
	}

	/** Plays the choice: 0 fold, 1 check or call (a call, or a second check, ends the round), 2 bet or raise. */
	public void doAction(int action) {
		double toCall = getAmountToCall(playerToAct);
		boolean closes = false;
		if (action == 0) {
			folded = true;
			key += "f";
		} else if (action == 1) {
			put(toCall);
			key += toCall > 0 ? "c" : "k";
			closes = toCall > 0 || actedThisRound;
		} else {
			put(toCall + getBetSize());
			bets++;
			key += bets > 1 || toCall > 0 ? "r" : "b";
		}
		actedThisRound = true;
		playerToAct = playerToAct == heroSeat ? opponentSeat : heroSeat;
		if (closes) {
			endRound();
		}
	}

	private void put(double amount) {
		if (playerToAct == heroSeat) {
			heroRound += amount;
			heroIn += amount;
		} else {
			opponentRound += amount;
			opponentIn += amount;
		}
	}

	private void endRound() {
		if (round == 3) {
			showdown = true;
			return;
		}
		pot += heroRound + opponentRound;
		heroRound = 0;
		opponentRound = 0;
		bets = 0;
		actedThisRound = false;
		round++;
		key += "/";
		playerToAct = firstToAct;
	}

	public void setTurnCard(Card card) {
		nextRound(card);
	}

	public void setRiverCard(Card card) {
		nextRound(card);
	}

	/** Deals the round's card; dealt again, it replaces the one before. */
	private void nextRound(Card card) {
		if (board.size() == round + 2) {
			board.removeCard();
		}
		board.addCard(card);
	}
}

package com.altenex;

import com.biotools.meerkat.PlayerInfo;

/**
 * One seat of a table: the player's name, chips and part in the hand being played.
 */
public class SeatInfo implements PlayerInfo {

	private final GameState game;
	private final int seat;
	private final String name;
	private double bankRoll;
	private double amountInPot;
	private double amountInPotThisRound;
	private double winnings;
	private boolean inGame = true;
	private boolean folded;
	private boolean sittingOut;
	boolean actedThisRound;
	boolean committed;

	SeatInfo(GameState game, String name, int seat) {
		this.game = game;
		this.name = name;
		this.seat = seat;
	}

	public String getName() {
		return name;
	}

	public int getSeat() {
		return seat;
	}

	public double getBankRoll() {
		return bankRoll;
	}

	public void setBankRoll(double bankRoll) {
		this.bankRoll = GameState.roundCents(bankRoll);
	}

	/** The most the player can lose in this hand: what the deepest rival still in it can cover. */
	public double getBankRollAtRisk() {
		// Each rival's cover is what it could still add beyond this seat's stake: a rival with 300
		// left and 50 in, facing this seat's 20, covers 330.
		double cover = 0;
		for (int i = 0; i < game.getNumSeats(); i++) {
			SeatInfo other = game.getSeatInfo(i);
			if (other != null && other != this && other.isActive()) {
				cover = Math.max(cover, other.bankRoll + other.amountInPot - amountInPot);
			}
		}
		// The result is capped by this seat's own chips and never negative; it is 0 when no rival
		// is active.
		return Math.max(0, Math.min(bankRoll, cover));
	}

	public double getAmountInPot() {
		return amountInPot;
	}

	public double getAmountInPotThisRound() {
		return amountInPotThisRound;
	}

	/** What the player puts in to raise by the amount: the call and the raise, at most all the chips. */
	public double getRaiseAmount(double amount) {
		return Math.min(bankRoll, game.getAmountToCall(seat) + amount);
	}

	public boolean hasActedThisRound() {
		return actedThisRound;
	}

	/** True if the player was dealt into the hand being played. */
	public boolean inGame() {
		return inGame;
	}

	public void setInGame(boolean inGame) {
		this.inGame = inGame;
	}

	/** True while the player is in the hand and has not folded. */
	public boolean isActive() {
		return inGame && !folded;
	}

	public boolean isAllIn() {
		// Having no chips left counts as all-in only for a player with chips in this pot.
		return isActive() && bankRoll <= 0 && amountInPot > 0;
	}

	public boolean isSittingOut() {
		return sittingOut;
	}

	/** A player sitting in takes part in the hands; one sitting out does not. */
	public void setSittingIn(boolean sittingIn) {
		// Sitting in also deals the player in; setSittingOut only changes the flag.
		sittingOut = !sittingIn;
		inGame = sittingIn;
	}

	public void setSittingOut(boolean out) { sittingOut = out; }
	public boolean isCommitted() {
		return committed;
	}

	/** What the player won in this hand. */
	public double getWinnings() {
		return winnings;
	}

	public void setWinnings(double winnings) {
		this.winnings = GameState.roundCents(winnings);
	}

	/** What the hand brought the player: the winnings less what the player put in. */
	public double getNetGain() {
		return GameState.roundCents(winnings - amountInPot);
	}

	/** Gives back chips that nobody matched. */
	public void returnChips(double amount) {
		bankRoll = GameState.roundCents(bankRoll + amount);
		amountInPot = GameState.roundCents(amountInPot - amount);
		// Chips put in this round never drop below 0, even when the returned amount was put in
		// earlier.
		amountInPotThisRound = GameState.roundCents(Math.max(0, amountInPotThisRound - amount));
	}

	void put(double amount, boolean live) {
		bankRoll = GameState.roundCents(bankRoll - amount);
		amountInPot = GameState.roundCents(amountInPot + amount);
		// Chips that are not live count in the pot but not toward this round's bets.
		if (live) {
			amountInPotThisRound = GameState.roundCents(amountInPotThisRound + amount);
		}
	}

	void fold() {
		folded = true;
	}

	void startHand() {
		folded = false;
		amountInPot = 0;
		amountInPotThisRound = 0;
		winnings = 0;
		actedThisRound = false;
		committed = false;
	}

	void startRound() {
		amountInPotThisRound = 0;
		actedThisRound = false;
	}

	public String toString() {
		return name;
	}
}

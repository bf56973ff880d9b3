package com.altenex;

import java.util.ArrayList;
import java.util.List;

import com.biotools.meerkat.Card;
import com.biotools.meerkat.GameInfo;
import com.biotools.meerkat.Hand;

/**
 * A hold'em table and the hand played at it: ten seats, the button and blinds, the bets,
 * the pots and the board, with the betting rules of limit, no-limit and pot-limit. The
 * engine (Graphics2) deals and asks the players; the hand-history reader drives it
 * directly. The players read it as their Meerkat GameInfo.
 */
public class GameState implements GameInfo {

	public static final int NUM_SEATS = 10;

	/** In limit, the bets allowed in one round: a bet and three raises. */
	private static final int CAP = 4;

	private final SeatInfo[] seats = new SeatInfo[NUM_SEATS];
	private final boolean[] toAct = new boolean[NUM_SEATS];
	private final boolean[] actedSinceFullRaise = new boolean[NUM_SEATS];
	private final Card[][] shownCards = new Card[NUM_SEATS][];
	private final List winners = new ArrayList();
	/** The hand's betting as the hand log writes it: the letters, the seat of each, the bet and raise sizes. */
	private final StringBuilder actions = new StringBuilder();
	private final StringBuilder actors = new StringBuilder();
	private final List betAmounts = new ArrayList();
	private Hand board = new Hand();
	private SidePot pot = new SidePot(this);
	private double smallBlind;
	private double bigBlind;
	private double bigBet;
	private double ante;
	private boolean noLimit;
	private boolean potLimit;
	private int buttonSeat = -1;
	private int smallBlindSeat = -1;
	private int bigBlindSeat = -1;
	private int currentSeat = -1;
	private int stage;
	private double currentBet;
	private double lastRaise;
	private int numRaises;
	private long handId;
	private boolean gameOver = true;
	private double rake;
	private boolean simulation;
	private boolean zipMode;
	private volatile String message;
	private boolean autoPlay;

	static double roundCents(double amount) {
		return Math.round(amount * 100.0) / 100.0;
	}

	// ---------------------------------------------------------------- seats

	public SeatInfo addPlayer(String name, int seat) {
		seats[seat] = new SeatInfo(this, name, seat);
		return seats[seat];
	}

	public void removePlayer(int seat) {
		seats[seat] = null;
	}

	public SeatInfo getSeatInfo(int seat) {
		return seat < 0 || seat >= NUM_SEATS ? null : seats[seat];
	}

	public SeatInfo getSeatInfo(String name) {
		int seat = getPlayerSeat(name);
		return seat < 0 ? null : seats[seat];
	}

	public int getPlayerSeat(String name) {
		for (int i = 0; i < NUM_SEATS; i++) {
			if (seats[i] != null && seats[i].getName().equals(name)) {
				return i;
			}
		}
		return -1;
	}

	public boolean isSeatEmpty(int seat) {
		return seats[seat] == null;
	}

	/** The number of seated players. */
	public int getPlayerCount() {
		int n = 0;
		for (int i = 0; i < NUM_SEATS; i++) {
			if (seats[i] != null) {
				n++;
			}
		}
		return n;
	}

	public SeatInfo getPlayer(int seat) {
		return getSeatInfo(seat);
	}

	public String getPlayerName(int seat) {
		return seats[seat] == null ? null : seats[seat].getName();
	}

	public int getNumSeats() {
		return NUM_SEATS;
	}

	public boolean inGame(int seat) {
		return getSeatInfo(seat) != null && seats[seat].inGame();
	}

	public boolean isActive(int seat) {
		return getSeatInfo(seat) != null && seats[seat].isActive();
	}

	private boolean canAct(int seat) {
		return isActive(seat) && !seats[seat].isAllIn();
	}

	/** The players dealt into the hand. */
	public int getNumPlayers() {
		int n = 0;
		for (int i = 0; i < NUM_SEATS; i++) {
			if (inGame(i)) {
				n++;
			}
		}
		return n;
	}

	/** The seated players who have chips. */
	public int getPlayersWithChips() {
		int n = 0;
		for (int i = 0; i < NUM_SEATS; i++) {
			if (seats[i] != null && seats[i].getBankRoll() > 0) {
				n++;
			}
		}
		return n;
	}

	public int getNumActivePlayers() {
		int n = 0;
		for (int i = 0; i < NUM_SEATS; i++) {
			if (isActive(i)) {
				n++;
			}
		}
		return n;
	}

	/** Two players are left in the hand. */
	public boolean isHeadsUp() {
		return getNumActivePlayers() == 2;
	}

	public int getNumActivePlayersNotAllIn() {
		int n = 0;
		for (int i = 0; i < NUM_SEATS; i++) {
			if (canAct(i)) {
				n++;
			}
		}
		return n;
	}

	/** The next seat after the given one whose player is still in the hand, or -1. */
	public int nextActivePlayer(int seat) {
		for (int k = 1; k <= NUM_SEATS; k++) {
			int s = (seat + k + NUM_SEATS) % NUM_SEATS;
			if (isActive(s)) {
				return s;
			}
		}
		return -1;
	}

	private int nextInGame(int seat) {
		for (int k = 1; k <= NUM_SEATS; k++) {
			int s = (seat + k + NUM_SEATS) % NUM_SEATS;
			if (inGame(s)) {
				return s;
			}
		}
		return -1;
	}

	// ---------------------------------------------------------------- stakes and positions

	public void setStakes(double smallBlind, double bigBlind, double bigBet) {
		setStakes(smallBlind, bigBlind, bigBet, 0);
	}

	/** The blinds, the limit bet of the turn and river, and the ante. */
	public void setStakes(double smallBlind, double bigBlind, double bigBet, double ante) {
		this.smallBlind = smallBlind;
		this.bigBlind = bigBlind;
		this.bigBet = bigBet;
		this.ante = ante;
	}

	public void setNoLimit(boolean noLimit) {
		this.noLimit = noLimit;
	}

	public boolean isNoLimit() {
		return noLimit;
	}

	public void setPotLimit(boolean potLimit) {
		this.potLimit = potLimit;
	}

	public boolean isPotLimit() {
		return potLimit;
	}

	private boolean isLimit() {
		return !noLimit && !potLimit;
	}

	public double getSmallBlindSize() {
		return smallBlind;
	}

	public double getBigBlindSize() {
		return bigBlind;
	}

	public double getStakes() {
		return bigBlind;
	}

	public double getAnte() {
		return ante;
	}

	public int getButtonSeat() {
		return buttonSeat;
	}

	public void setButtonSeat(int seat) {
		buttonSeat = seat;
	}

	public int getSmallBlindSeat() {
		return smallBlindSeat;
	}

	public void setSmallBlindSeat(int seat) {
		smallBlindSeat = seat;
	}

	public int getBigBlindSeat() {
		return bigBlindSeat;
	}

	public void setBigBlindSeat(int seat) {
		bigBlindSeat = seat;
	}

	/**
	 * Sets the blinds behind the button among the players dealt in; two players
	 * put the small blind on the button.
	 */
	void placeBlinds() {
		if (!inGame(buttonSeat)) {
			buttonSeat = nextInGame(buttonSeat);
		}
		smallBlindSeat = getNumPlayers() == 2 ? buttonSeat : nextInGame(buttonSeat);
		bigBlindSeat = nextInGame(smallBlindSeat);
	}

	public long getHandId() {
		return handId;
	}

	public void setHandId(long handId) {
		this.handId = handId;
	}

	public boolean isSimulation() {
		return simulation;
	}

	public void setSimulation(boolean simulation) {
		this.simulation = simulation;
	}

	public boolean isZipMode() {
		return zipMode;
	}

	void setZipMode(boolean zipMode) {
		this.zipMode = zipMode;
	}

	/** A table played in the background runs fast, without pauses. */
	public void setBackground(boolean background) {
		setZipMode(background);
	}

	/** True where the user's seat checks or folds by itself. */
	public boolean isAutoPlay() {
		return autoPlay;
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	// ---------------------------------------------------------------- the hand

	/** Begins a hand with the players marked as in the game. */
	/** A text for the table to show, such as the replayed hand's caption. */
	public void showMessage(String text) {
		message = text;
	}

	public String getMessage() {
		return message;
	}

	public void startHand() {
		board = new Hand();
		pot = new SidePot(this);
		stage = 0;
		gameOver = false;
		rake = 0;
		winners.clear();
		actions.setLength(0);
		actors.setLength(0);
		betAmounts.clear();
		for (int i = 0; i < NUM_SEATS; i++) {
			shownCards[i] = null;
			if (seats[i] != null) {
				seats[i].startHand();
			}
		}
		startRound();
	}

	private void startRound() {
		currentBet = 0;
		lastRaise = bigBlind;
		numRaises = 0;
		for (int i = 0; i < NUM_SEATS; i++) {
			if (seats[i] != null) {
				seats[i].startRound();
			}
			actedSinceFullRaise[i] = false;
		}
		boolean betting = getNumActivePlayersNotAllIn() >= 2;
		for (int i = 0; i < NUM_SEATS; i++) {
			toAct[i] = betting && canAct(i);
		}
	}

	public boolean isGameOver() {
		return gameOver;
	}

	public void endHand() {
		pot.collect();
		gameOver = true;
	}

	public int getStage() {
		return stage;
	}

	public boolean isPreFlop() {
		return stage == 0;
	}

	public boolean isPostFlop() {
		return stage > 0;
	}

	public boolean isFlop() {
		return stage == 1;
	}

	public boolean isTurn() {
		return stage == 2;
	}

	public boolean isRiver() {
		return stage == 3;
	}

	public Hand getBoard() {
		return board;
	}

	public void dealFlop(Card c1, Card c2, Card c3) {
		board.addCard(c1);
		board.addCard(c2);
		board.addCard(c3);
		nextStage();
	}

	public void dealTurn(Card card) {
		board.addCard(card);
		nextStage();
	}

	public void dealRiver(Card card) {
		board.addCard(card);
		nextStage();
	}

	private void nextStage() {
		actions.append('/');
		pot.collect();
		stage++;
		startRound();
		currentSeat = buttonSeat;
		nextPlayer();
	}

	/** The pots: the main pot, and the side pots chained behind it. */
	public SidePot getPot() {
		return pot;
	}

	public double getTotalPotSize() {
		double total = 0;
		for (int i = 0; i < NUM_SEATS; i++) {
			if (seats[i] != null) {
				total += seats[i].getAmountInPot();
			}
		}
		return roundCents(total);
	}

	/** What the seat can win: from each player, at most what the seat put in itself. */
	public double getEligiblePot(int seat) {
		double mine = seats[seat].getAmountInPot();
		double total = 0;
		for (int i = 0; i < NUM_SEATS; i++) {
			if (seats[i] != null) {
				total += Math.min(mine, seats[i].getAmountInPot());
			}
		}
		return roundCents(total);
	}

	public double getRake() {
		return rake;
	}

	public void setRake(double rake) {
		this.rake = rake;
	}

	public int getGameType() { return isPotLimit() ? 2 : isNoLimit() ? 1 : 0; }
	public void remove(String name) { if (getPlayerSeat(name) >= 0) removePlayer(getPlayerSeat(name)); }
	public void doShowdown() {
		pot.collect();
	}

	public void setHoleCards(String name, Card c1, Card c2) {
		shownCards[getPlayerSeat(name)] = new Card[] { c1, c2 };
	}

	/** The seat's hole cards where known, else null. */
	public Card[] getShownCards(int seat) {
		return shownCards[seat];
	}

	/** The hand's betting: f k c b r for each decision, '/' for each street dealt, P or D and the seat for an extra blind. */
	public String getActions() {
		return actions.toString();
	}

	/** The seat of each decision of getActions, one digit each. */
	public String getActors() {
		return actors.toString();
	}

	/** What each bet and raise put in beyond the call, in order. */
	public List getBetAmounts() {
		return betAmounts;
	}

	private void logAction(char letter, int seat) {
		actions.append(letter);
		actors.append(seat);
	}

	public void addWinner(String name) {
		winners.add(name);
	}

	public List getWinners() {
		return winners;
	}

	// ---------------------------------------------------------------- betting

	public int getCurrentPlayerSeat() {
		return currentSeat;
	}

	public void setCurrentPlayer(int seat) {
		currentSeat = seat;
	}

	public SeatInfo getCurrentSeatInfo() {
		return getSeatInfo(currentSeat);
	}

	/** Moves to the next player after the current one who can still bet, and returns the seat (-1 if none). */
	public int nextPlayer() {
		for (int k = 1; k <= NUM_SEATS; k++) {
			int s = (currentSeat + k + NUM_SEATS) % NUM_SEATS;
			if (canAct(s)) {
				currentSeat = s;
				return s;
			}
		}
		return -1;
	}

	/** The players who still have to act in this round. */
	public int getNumToAct() {
		int n = 0;
		for (int i = 0; i < NUM_SEATS; i++) {
			if (toAct[i]) {
				n++;
			}
		}
		return n;
	}

	public int getUnacted() {
		int n = 0;
		for (int i = 0; i < NUM_SEATS; i++) {
			if (canAct(i) && !seats[i].hasActedThisRound()) {
				n++;
			}
		}
		return n;
	}

	public int getNumRaises() {
		return numRaises;
	}

	public double getAmountToCall(int seat) {
		return seats[seat] == null ? 0 : roundCents(currentBet - seats[seat].getAmountInPotThisRound());
	}

	/** The size of a bet in this round: the big blind, or the big bet on the turn and river in limit. */
	public double getCurrentBetSize() {
		return isLimit() && stage >= 2 ? bigBet : bigBlind;
	}

	public double getBetsToCall(int seat) {
		return getAmountToCall(seat) / getCurrentBetSize();
	}

	/** The smallest raise: the bet size in limit, else the last full bet or raise of the round. */
	public double getMinRaise() {
		return isLimit() ? getCurrentBetSize() : Math.max(lastRaise, bigBlind);
	}

	/** The largest raise the current player may make: the bet in limit, the pot after calling in pot-limit. */
	public double getMaxRaise() {
		if (isLimit()) {
			return getCurrentBetSize();
		}
		SeatInfo seat = getCurrentSeatInfo();
		double stack = roundCents(seat.getBankRoll() - getAmountToCall(currentSeat));
		if (potLimit) {
			return Math.min(stack, roundCents(getTotalPotSize() + getAmountToCall(currentSeat)));
		}
		return stack;
	}

	/**
	 * True if the player may raise: chips beyond the call, the cap not reached in limit,
	 * and the betting reopened by a full raise since the player last acted.
	 */
	public boolean canRaise(int seat) {
		return canAct(seat) && seats[seat].getBankRoll() > getAmountToCall(seat)
				&& !actedSinceFullRaise[seat] && !(isLimit() && numRaises >= CAP);
	}

	public boolean canRaise() {
		return canRaise(currentSeat);
	}

	private void bet(int seat, double amount, boolean live) {
		SeatInfo info = seats[seat];
		amount = roundCents(Math.min(amount, info.getBankRoll()));
		info.put(amount, live);
		pot.contribute(amount, info);
		currentBet = Math.max(currentBet, info.getAmountInPotThisRound());
		if (info.isAllIn()) {
			toAct[seat] = false;
		}
	}

	public void postSmallBlind() {
		bet(currentSeat, smallBlind, true);
	}

	/** The big blind is the first bet of the round before the flop. */
	public void postBigBlind() {
		bet(currentSeat, bigBlind, true);
		numRaises = 1;
	}

	/** A live blind, which counts toward the seat's bet. */
	public double postBlind(int seat, double amount) {
		actions.append('P').append(seat);
		double before = seats[seat].getBankRoll();
		bet(seat, amount, true);
		return roundCents(before - seats[seat].getBankRoll());
	}

	/** A dead blind: chips for the pot that do not count toward the seat's bet. */
	public double postDeadBlind(int seat, double amount) {
		actions.append('D').append(seat);
		return postAnte(seat, amount);
	}

	/** An ante: chips for the pot that do not count toward the seat's bet. */
	public double postAnte(int seat, double amount) {
		double before = seats[seat].getBankRoll();
		bet(seat, amount, false);
		return roundCents(before - seats[seat].getBankRoll());
	}

	private void acted(int seat) {
		toAct[seat] = false;
		actedSinceFullRaise[seat] = true;
		seats[seat].actedThisRound = true;
	}

	public void checkOrCall() {
		int seat = currentSeat;
		double toCall = getAmountToCall(seat);
		logAction(toCall > 0 ? 'c' : 'k', seat);
		if (toCall > 0) {
			bet(seat, toCall, true);
			seats[seat].committed = true;
		}
		acted(seat);
	}

	/** Calls and raises by the amount (a bet when there is nothing to call); all the chips at most. */
	public void betOrRaise(double amount) {
		int seat = currentSeat;
		double before = currentBet;
		logAction(before > 0 ? 'r' : 'b', seat);
		betAmounts.add(new Double(amount));
		bet(seat, getAmountToCall(seat) + amount, true);
		seats[seat].committed = true;
		numRaises++;
		double raise = roundCents(currentBet - before);
		boolean full = raise >= getMinRaise();
		if (full) {
			lastRaise = raise;
		}
		for (int i = 0; i < NUM_SEATS; i++) {
			if (i != seat && canAct(i) && getAmountToCall(i) > 0) {
				toAct[i] = true;
				if (full) {
					actedSinceFullRaise[i] = false;
				}
			}
		}
		acted(seat);
	}

	/** Folds the current player; true if that leaves one player, who takes the pot. */
	public boolean fold() {
		logAction('f', currentSeat);
		seats[currentSeat].fold();
		toAct[currentSeat] = false;
		if (getNumActivePlayers() <= 1) {
			for (int i = 0; i < NUM_SEATS; i++) {
				toAct[i] = false;
			}
			return true;
		}
		return false;
	}

	/** The current player is all in and passes. */
	public void passAllIn() {
		toAct[currentSeat] = false;
	}
}

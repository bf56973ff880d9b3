package com.altenex;

import java.util.LinkedHashSet;
import java.util.Set;

import com.biotools.meerkat.Action;
import com.biotools.meerkat.Card;
import com.biotools.meerkat.Deck;
import com.biotools.meerkat.GameObserver;
import com.biotools.meerkat.Hand;
import com.biotools.meerkat.HandEvaluator;
import com.biotools.meerkat.Player;
import com.biotools.meerkat.PlayerInfo;
import com.altenex.audio.RollingLogger;
import com.altenex.settings.AmountComparator;

/**
 * The dealer of a hold'em table: seats Meerkat players, and plays hands with them on a
 * GameState: button and blinds, the deal, the betting rounds, the showdown and the pots.
 * Each seat's player and each observer hears the hand's events. The protected methods
 * are the hooks through which a table (the server's, a tournament's, a replay) takes part.
 */
public class Graphics2 {

	protected GameState game;
	protected Deck deck;
	protected Hand[] holeCards;
	protected long handId = 1;
	protected volatile boolean running;
	protected volatile boolean finished;
	protected boolean smallBlindPosted;
	protected boolean bigBlindPosted;
	/** Each seat's state in a replay. */
	protected int[] seatStatus = new int[GameState.NUM_SEATS];
	/** The board cards dealt so far in a replay. */
	protected int boardCardIndex;
	private Player[] players;
	private final Set observers = new LinkedHashSet();
	private boolean moveButton = true;
	private TableProvider provider;
	private Provider rake;
	private boolean paused;
	private boolean fastBeforePause;
	private boolean autoPlayBeforePause;
	private volatile boolean closed;
	private boolean delayEnabled;
	private Thread thread;

	public Graphics2() {
		initialize();
	}

	/** Empties the table. */
	protected void initialize() {
		game = new GameState();
		deck = new Deck();
		holeCards = new Hand[GameState.NUM_SEATS];
		players = new Player[GameState.NUM_SEATS];
	}

	public GameState getGameInfo() {
		return game;
	}

	/** Empties the table for a new game; its observers stay. */
	public void prepare() {
		initialize();
	}

	/** Where the cards come from; null for the table's own shuffled deck. */
	public void setProvider(TableProvider provider) {
		this.provider = provider;
	}

	/** The table's number at the server's tournament; -1 elsewhere. */
	public int getSeatNumber() {
		return -1;
	}

	// ---------------------------------------------------------------- seats and observers

	public void seatPlayer(int seat, String name, Player player) {
		game.addPlayer(name, seat);
		players[seat] = player;
		// Only a seat that holds cards in the hand under way is announced; a player seated between
		// hands is just seated.
		if (running && holeCards[seat] != null) {
			onSeatJoined(game.getSeatInfo(seat));
		}
	}

	public void removePlayer(int seat) {
		game.removePlayer(seat);
		players[seat] = null;
	}

	public SeatInfo getSeat(int seat) {
		return game.getSeatInfo(seat);
	}

	public Player getPlayer(int seat) {
		return players[seat];
	}

	public String getPlayerName(int seat) {
		return game.getPlayerName(seat);
	}

	public Hand getHoleCards(int seat) {
		return holeCards[seat];
	}

	public void addObserver(GameObserver observer) {
		observers.add(observer);
	}

	public Set getObservers() {
		return observers;
	}

	/** The button for the next hand; moved on to the next player first if asked. */
	public void setButtonSeat(int seat, boolean advance) {
		game.setButtonSeat(seat);
		moveButton = advance;
	}

	/** Fixed positions for the next hand. */
	public void setPositions(int button, int smallBlind, int bigBlind, boolean advance) {
		setButtonSeat(button, advance);
		game.setSmallBlindSeat(smallBlind);
		game.setBigBlindSeat(bigBlind);
	}

	public boolean isFastMode() {
		return game.isZipMode();
	}

	public void setFastMode(boolean fast) {
		game.setZipMode(fast);
	}

	public boolean isInHand() {
		return running;
	}

	public boolean isComplete() {
		return finished;
	}

	/** The hand being played ends at once: fast, a waiting user's seat checking or folding. */
	public void pauseHand() {
		// The modes are saved on the first pause only, so a second pause does not save the forced
		// fast mode and auto-play as the ones to go back to.
		if (!paused) {
			paused = true;
			fastBeforePause = isFastMode();
			autoPlayBeforePause = game.isAutoPlay();
		}
		setFastMode(true);
		game.setAutoPlay(true);
	}

	public void resumeHand() {
		if (paused) {
			paused = false;
			setFastMode(fastBeforePause);
			game.setAutoPlay(autoPlayBeforePause);
		}
	}

	/** Stops the table: a hand being played stops after the current action, its chips given back. */
	public void close() {
		// Set before the running check so the table thread's loop starts no further hand.
		closed = true;
		if (running) {
			running = false;
			stopHand();
		}
	}

	/** Plays the hands to come (hasMoreHands, advance) on a thread of its own, until none is left or the table closes. */
	public void start() {
		thread = new Thread(new Runnable() {
			public void run() {
				while (!closed && hasMoreHands()) {
					advance();
					updateCaption();
					// Plays one hand, or none if fewer than two seats can play; the loop goes on
					// either way until hasMoreHands says no.
					isTableBusy();
					pause(2);
				}
			}
		}, "Table");
		thread.start();
	}

	public void waitForCompletion() {
		try {
			thread.join();
		} catch (InterruptedException e) {
			// Keeps the interrupt for the caller.
			Thread.currentThread().interrupt();
		}
	}

	/** Another hand is to be played: none here. */
	public boolean hasMoreHands() {
		return false;
	}

	/** Sets the table up for the next hand to be played. */
	public void advance() {
	}

	/** Tells the table's observers which hand is played. */
	public void updateCaption() {
	}

	/** The table's players are asked for their blinds and actions; a replay answers for them. */
	public boolean isInteractive() {
		return true;
	}

	/** Pauses after each action (preference table.pause) unless fast. */
	public void setDelayEnabled(boolean delay) {
		delayEnabled = delay;
	}

	protected void pause(int times) {
		if (delayEnabled && !isFastMode()) {
			// The preference is in milliseconds: with the default 800, pause(2) between hands
			// waits 1600 and pause(1) after an action waits 800.
			AmountComparator.sleep(times * AppUtils.getPreferences().getIntPreference("table.pause", 800));
		}
	}

	protected void clearSeats() {
		for (int i = 0; i < GameState.NUM_SEATS; i++) {
			removePlayer(i);
		}
	}

	/** A note on the hand: its text goes to the table's message and the history. */
	protected void addEvent(CommentEvent event) {
		game.showMessage(event.text);
		addHistory(event.text, 1);
	}

	/** A line of the table's history. */
	protected void addHistory(String text, int level) {
		RollingLogger.logInfo(text);
	}

	// ---------------------------------------------------------------- playing a hand

	/** Plays a hand if two players can; true if one was played. */
	public boolean isTableBusy() {
		int dealt = 0;
		for (int i = 0; i < GameState.NUM_SEATS; i++) {
			SeatInfo seat = game.getSeatInfo(i);
			if (seat != null) {
				// Every seat's in-game flag is set again each hand; a seat with no chips left sits
				// the hand out.
				seat.setInGame(isSeatEligible(seat) && seat.getBankRoll() > 0);
				if (seat.inGame()) {
					dealt++;
				}
			}
		}
		if (dealt < 2) {
			return false;
		}
		running = true;
		finished = false;
		game.startHand();
		// This hand gets the current number, and the next hand the one after.
		game.setHandId(handId++);
		if (moveButton) {
			// The button steps one seat on, wrapping past the last seat, before the blinds are
			// placed from it.
			game.setButtonSeat((game.getButtonSeat() + 1) % GameState.NUM_SEATS);
		}
		game.placeBlinds();
		// A button fixed with setButtonSeat(seat, false) holds for one hand only.
		moveButton = true;
		onHandStart();
		for (Object o : listeners()) {
			((GameObserver) o).gameStartEvent(game);
		}
		postBlinds();
		dealHoleCards();
		for (int i = 0; i < GameState.NUM_SEATS; i++) {
			// A dealt seat with no Player still plays its cards, but no one is told them.
			if (holeCards[i] != null && players[i] != null) {
				players[i].holeCards(holeCards[i].getCard(1), holeCards[i].getCard(2), i);
				game.setHoleCards(game.getPlayerName(i), holeCards[i].getCard(1), holeCards[i].getCard(2));
				onHoleCardsDealt(i, holeCards[i].getCard(1), holeCards[i].getCard(2));
			}
		}
		for (Object o : listeners()) {
			((GameObserver) o).dealHoleCardsEvent();
		}
		boolean shown = false;
		// Stages 0 to 3 are before the flop, flop, turn and river. The loop stops early once the
		// table is closed or one player is left.
		for (int stage = 0; stage < 4 && running && game.getNumActivePlayers() > 1; stage++) {
			if (stage == 1) {
				// Java evaluates the arguments left to right, so the flop takes the next three
				// cards in order.
				game.dealFlop(dealBoardCard(), dealBoardCard(), dealBoardCard());
			} else if (stage > 1) {
				Card card = dealBoardCard();
				if (stage == 2) {
					game.dealTurn(card);
				} else {
					game.dealRiver(card);
				}
			}
			startRound(stage);
			for (Object o : listeners()) {
				((GameObserver) o).stageEvent(stage);
			}
			bettingRound();
			onRoundEnd();
			// The cards are shown once: on the river, or earlier when at most one player still has
			// chips to bet. The later stages then still deal their board cards, with no betting in
			// them.
			if (!shown && game.getNumActivePlayers() > 1 && (stage == 3 || game.getNumActivePlayersNotAllIn() <= 1)) {
				shown = true;
				game.doShowdown();
				revealCards();
			}
		}
		if (running) {
			finishHand(shown);
		} else {
			// stopped before its end: not a played hand (it stays not over), the chips in the pot go back as put in
			for (int i = 0; i < GameState.NUM_SEATS; i++) {
				SeatInfo seat = game.getSeatInfo(i);
				if (seat != null) {
					seat.setBankRoll(GameState.roundCents(seat.getBankRoll() + seat.getAmountInPot()));
				}
			}
		}
		// A stopped hand still ends with endHand and gameOverEvent, so the listeners always see
		// the hand close.
		running = false;
		finished = true;
		endHand();
		for (Object o : listeners()) {
			((GameObserver) o).gameOverEvent();
		}
		return true;
	}

	/**
	 * Built again for each event, so a player seated or removed mid-hand is heard at once. Players
	 * come first in seat order, then observers, and a player who is also an observer is held only
	 * once.
	 */
	private Set listeners() {
		Set all = new LinkedHashSet();
		for (int i = 0; i < GameState.NUM_SEATS; i++) {
			if (players[i] != null && game.getSeatInfo(i) != null) {
				all.add(players[i]);
			}
		}
		all.addAll(observers);
		return all;
	}

	/** Asks the players in turn until the round's bets are matched; a player left alone with chips acts only facing a bet. */
	private void bettingRound() {
		while (running && game.getNumToAct() > 0 && game.getNumActivePlayers() > 1
				&& (game.getNumActivePlayersNotAllIn() > 1 || game.getAmountToCall(game.getCurrentPlayerSeat()) > 0)) {
			int seat = game.getCurrentPlayerSeat();
			Action action = apply(seat, getAction());
			recordAction(seat, action);
			for (Object o : listeners()) {
				((GameObserver) o).actionEvent(seat, action);
				((GameObserver) o).gameStateChanged();
			}
			afterAction();
			if (game.getNumToAct() > 0) {
				game.nextPlayer();
			}
		}
	}

	/** Plays the action for the seat to act, made legal, and returns what was played. */
	private Action apply(int seat, Action action) {
		double toCall = game.getAmountToCall(seat);
		// A bet or raise the seat may not make falls through to the check or call below.
		if (action != null && action.isBetOrRaise() && game.canRaise(seat)) {
			double raise;
			double stack = GameState.roundCents(game.getSeatInfo(seat).getBankRoll() - toCall);
			if (game.isNoLimit() || game.isPotLimit()) {
				// No-limit and pot-limit amounts are held between the smallest and the largest
				// raise; limit games always raise the fixed bet size.
				raise = Math.min(Math.max(action.getAmount(), game.getMinRaise()), game.getMaxRaise());
			} else {
				raise = game.getCurrentBetSize();
			}
			// The raise is also capped by what is left after calling: with 50 behind and 10 to
			// call, a wanted raise of 100 becomes 40.
			raise = Math.min(raise, stack);
			game.betOrRaise(raise);
			return toCall > 0 ? Action.raiseAction(toCall, raise) : Action.betAction(raise);
		}
		// && binds before ||. A fold or muck always folds. Facing a bet, no action, or one that is
		// neither check, call, bet nor raise, folds too. With nothing to call these check instead.
		if (action != null && action.isFoldOrMuck() || toCall > 0 && (action == null || !action.isCheckOrCall() && !action.isBetOrRaise())) {
			game.fold();
			return Action.foldAction(toCall);
		}
		double before = game.getSeatInfo(seat).getBankRoll();
		game.checkOrCall();
		// The call is what the stack actually lost, so a call for less than the full amount
		// records the chips paid.
		return toCall > 0 ? Action.callAction(GameState.roundCents(before - game.getSeatInfo(seat).getBankRoll())) : Action.checkAction();
	}

	/** The table's rake, taken from the main pot at each hand's end; null for none. */
	public void setRake(Provider rake) {
		this.rake = rake;
	}

	/** Awards the pots, less the rake: to the last player in, or to the best hands shown, pot by pot. */
	private void finishHand(boolean shown) {
		game.endHand();
		// The rake is worked out on the total of all pots but taken from the main pot alone (p ==
		// 0).
		game.setRake(rake == null ? 0 : GameState.roundCents(rake.getBetSize(game, game.getTotalPotSize())));
		SidePot[] pots = game.getPot().getChain();
		double[] won = new double[GameState.NUM_SEATS];
		double below = 0;
		for (int p = 0; p < pots.length; p++) {
			int[] winners = new int[GameState.NUM_SEATS];
			int count = 0;
			int best = -1;
			boolean anyEligible = false;
			for (int s = 0; s < GameState.NUM_SEATS; s++) {
				// A seat shares pot p only if it is still in and put in more than the previous
				// pot's cap. When no such seat is left, every player still in takes part instead.
				anyEligible |= game.isActive(s) && game.getSeatInfo(s).getAmountInPot() > below;
			}
			for (int k = 1; k <= GameState.NUM_SEATS; k++) {
				// Seats are taken clockwise from the one after the button, so winners[0], who gets
				// any odd cent, is the first winner left of the button.
				int s = (game.getButtonSeat() + k) % GameState.NUM_SEATS;
				if (!game.isActive(s) || anyEligible && game.getSeatInfo(s).getAmountInPot() <= below) {
					continue;
				}
				// Without a showdown only one player is still in, and its rank 0 wins every pot.
				int rank = shown ? HandEvaluator.rankHand(holeCards[s].getCard(1), holeCards[s].getCard(2), game.getBoard()) : 0;
				if (rank > best) {
					best = rank;
					count = 0;
				}
				if (rank == best) {
					winners[count++] = s;
				}
			}
			double amount = pots[p].getAmount() - (p == 0 ? game.getRake() : 0);
			for (int w = 0; w < count; w++) {
				// Each share is rounded down to the cent and the first winner gets the remainder:
				// 10.01 between two winners is 5.01 and 5.00.
				double share = Math.floor(amount / count * 100) / 100;
				if (w == 0) {
					share = GameState.roundCents(amount - share * (count - 1));
				}
				won[winners[w]] += share;
			}
			// A negative cap marks the last pot of the chain.
			if (pots[p].getCap() < 0) {
				break;
			}
			below = pots[p].getCap();
		}
		for (int s = 0; s < GameState.NUM_SEATS; s++) {
			if (won[s] > 0) {
				SeatInfo seat = game.getSeatInfo(s);
				seat.setBankRoll(seat.getBankRoll() + won[s]);
				seat.setWinnings(won[s]);
				game.addWinner(seat.getName());
				String hand = shown ? holeCards[s].toString() : "";
				for (Object o : listeners()) {
					((GameObserver) o).winEvent(s, GameState.roundCents(won[s]), hand);
				}
			}
		}
	}

	// ---------------------------------------------------------------- the hooks

	/** A seat's player may take part in the next hand. */
	protected boolean isSeatEligible(PlayerInfo info) {
		return info != null && !info.isSittingOut();
	}

	protected void onHandStart() {
	}

	/** Posts the antes and the blinds. */
	protected void postBlinds() {
		smallBlindPosted = false;
		bigBlindPosted = false;
		// The ante test in the loop condition means no seat is visited when there is no ante.
		for (int i = 0; i < GameState.NUM_SEATS && game.getAnte() > 0; i++) {
			if (game.inGame(i)) {
				double ante = game.postAnte(i, game.getAnte());
				onBetPlaced(i, ante, game.getPlayerName(i));
			}
		}
		int sb = game.getSmallBlindSeat();
		int bb = game.getBigBlindSeat();
		// A replay always posts both blinds; at a live table a seat answering with anything but a
		// blind posts nothing.
		if (!isInteractive() || getBlindAction(sb).isBlind()) {
			game.setCurrentPlayer(sb);
			game.postSmallBlind();
			smallBlindPosted = true;
			blindPosted(sb, Action.smallBlindAction(game.getSeatInfo(sb).getAmountInPotThisRound()));
		}
		if (!isInteractive() || getBlindAction(bb).isBlind()) {
			game.setCurrentPlayer(bb);
			game.postBigBlind();
			bigBlindPosted = true;
			blindPosted(bb, Action.bigBlindAction(game.getSeatInfo(bb).getAmountInPotThisRound()));
		}
		// Action starts after the big blind's seat whether or not its blind was posted.
		game.setCurrentPlayer(bb);
		game.nextPlayer();
	}

	private void blindPosted(int seat, Action action) {
		recordAction(seat, action);
		onBetPlaced(seat, action.getAmount(), game.getPlayerName(seat));
		for (Object o : listeners()) {
			((GameObserver) o).actionEvent(seat, action);
		}
		afterAction();
	}

	/** The seat's answer when its blind is due: a blind, or anything else to sit the hand out. */
	protected Action getBlindAction(int seat) {
		return seat == game.getSmallBlindSeat() ? Action.smallBlindAction(game.getSmallBlindSize())
				: Action.bigBlindAction(game.getBigBlindSize());
	}

	/** Chips placed without a choice: antes and blinds. */
	protected void onBetPlaced(int seat, double amount, String text) {
	}

	protected void dealHoleCards() {
		// The deck is shuffled each hand even when a provider gives the cards.
		deck.shuffle();
		for (int i = 0; i < GameState.NUM_SEATS; i++) {
			// A seat out of the hand gets null, which the later loops use to skip it.
			holeCards[i] = game.inGame(i) ? dealHand(i) : null;
		}
	}

	protected Hand dealHand(int seat) {
		Hand hand = new Hand();
		hand.addCard(nextCard());
		hand.addCard(nextCard());
		return hand;
	}

	protected void onHoleCardsDealt(int seat, Card first, Card second) {
	}

	/** A player took a seat during a hand that had dealt it cards. */
	protected void onSeatJoined(PlayerInfo info) {
	}

	protected Card dealBoardCard() {
		return nextCard();
	}

	private Card nextCard() {
		return provider != null ? provider.nextCard() : deck.dealCard();
	}

	/** A betting round (0 before the flop, up to 3 on the river) starts, its cards on the board. */
	protected void startRound(int stage) {
	}

	/** The action of the player to act: asked of the seat's player. */
	protected Action getAction() {
		Player player = players[game.getCurrentPlayerSeat()];
		return player == null ? null : player.getAction();
	}

	/** An action was played at the seat. */
	protected void recordAction(int seat, Action action) {
		addHistory(game.getPlayerName(seat) + ": " + action, 1);
	}

	protected void afterAction() {
		pause(1);
	}

	protected void onRoundEnd() {
	}

	/** The players still in show their cards. */
	protected void revealCards() {
		for (int i = 0; i < GameState.NUM_SEATS; i++) {
			if (game.isActive(i)) {
				for (Object o : listeners()) {
					((GameObserver) o).showdownEvent(i, holeCards[i].getCard(1), holeCards[i].getCard(2));
				}
			}
		}
	}

	protected void endHand() {
	}

	/** The hand was stopped before its end. */
	protected void stopHand() {
	}
}

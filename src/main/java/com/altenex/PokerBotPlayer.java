package com.altenex;

import com.biotools.meerkat.Action;
import com.biotools.meerkat.Card;
import com.biotools.meerkat.Deck;
import com.biotools.meerkat.GameInfo;
import com.biotools.meerkat.HandEvaluator;
import com.biotools.meerkat.Player;
import com.biotools.meerkat.util.Preferences;
import com.altenex.audio.RandomSource;

/**
 * The search bot at a table: a Meerkat player that hands the table and the hand's betting
 * line to PokerBot, and teaches its betting model each hand's line with the strength an
 * opponent showed.
 */
public class PokerBotPlayer implements Player {

	private final ActionTree model = new ActionTree();
	private final PokerBot bot = new PokerBot(model, RandomSource.getInstance());
	private GameInfo gameInfo;
	private int seat;
	private StringBuilder line = new StringBuilder();
	/** The check or call that closes the round, written once the round is over. */
	private char closing;
	private double shown = -1;

	public void init(Preferences prefs) {
		bot.loadPreferences(prefs);
	}

	public void gameStartEvent(GameInfo gameInfo) {
		this.gameInfo = gameInfo;
		bot.setGameInfo(gameInfo);
		line = new StringBuilder();
		closing = 0;
		shown = -1;
	}

	public void holeCards(Card c1, Card c2, int seat) {
		this.seat = seat;
		bot.newHand(c1, c2, seat);
	}

	public void dealHoleCardsEvent() {
	}

	public void stageEvent(int stage) {
		if (stage > 0) {
			closeRound();
			line.append('/');
		}
	}

	/**
	 * Writes the line as the two-handed model reads it, the rest of the table standing for
	 * one opponent: a fold only when it ends the hand, a round's first check or call, its
	 * bets and raises, and the check or call that closed it.
	 */
	public void actionEvent(int seat, Action action) {
		char symbol = action.isFold() ? 'f' : action.isCheckOrCall() ? (action.isCall() ? 'c' : 'k')
				: action.isBetOrRaise() ? (action.isRaise() ? 'r' : 'b') : 0;
		if (symbol == 'f' && gameInfo.getNumActivePlayers() > 1 || symbol == 0) {
			return;
		}
		if ((symbol == 'c' || symbol == 'k') && line.length() > line.lastIndexOf("/") + 1) {
			closing = symbol;
		} else {
			line.append(symbol);
			closing = 0;
		}
	}

	private void closeRound() {
		if (closing != 0) {
			line.append(closing);
			closing = 0;
		}
	}

	public Action getAction() {
		if (gameInfo.isPostFlop()) {
			bot.beginDecision();
		}
		int choice = bot.chooseAction(gameInfo, line.toString());
		return ActionFilter.filter(Action.getAction(choice, gameInfo.getAmountToCall(seat), gameInfo.getCurrentBetSize()), seat, null, null, gameInfo);
	}

	/** An opponent's cards shown: their strength on the board against a random holding. */
	public void showdownEvent(int seat, Card c1, Card c2) {
		if (seat != this.seat && gameInfo.getBoard().size() == 5) {
			Deck deck = new Deck();
			deck.extractHand(gameInfo.getBoard());
			deck.extractCard(c1);
			deck.extractCard(c2);
			shown = HandEvaluator.handRank(c1, c2, HandEvaluator.getRanks(gameInfo.getBoard()), deck);
		}
	}

	public void winEvent(int seat, double amount, String handName) {
	}

	public void gameOverEvent() {
		closeRound();
		model.apply(new ParserSource(line.toString(), shown));
	}

	public void gameStateChanged() {
	}
}

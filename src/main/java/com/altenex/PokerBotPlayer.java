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
	private double shown = -1;

	public void init(Preferences prefs) {
		bot.loadPreferences(prefs);
	}

	public void gameStartEvent(GameInfo gameInfo) {
		this.gameInfo = gameInfo;
		bot.setGameInfo(gameInfo);
		line = new StringBuilder();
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
			line.append('/');
		}
	}

	public void actionEvent(int seat, Action action) {
		if (action.isFold()) {
			line.append('f');
		} else if (action.isCheckOrCall()) {
			line.append(action.isCall() ? 'c' : 'k');
		} else if (action.isBetOrRaise()) {
			line.append(action.isRaise() ? 'r' : 'b');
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
		model.apply(new ParserSource(line.toString(), shown));
	}

	public void gameStateChanged() {
	}
}

package com.altenex;

import java.util.Random;

import com.biotools.meerkat.Action;
import com.biotools.meerkat.Card;
import com.biotools.meerkat.Deck;
import com.biotools.meerkat.Hand;
import com.biotools.meerkat.HandEvaluator;
import com.biotools.meerkat.util.NChoose2IntTable;
import com.biotools.meerkat.util.Preferences;

/**
 * The base of the formula bot: a Meerkat player that knows its table, seat and cards,
 * weighs its opponents' possible holdings by their betting, and reads its thresholds
 * from its preferences. The strength of a hand is the share of the holdings it beats,
 * against each opponent still in the hand.
 */
public abstract class BotPlayerBase extends ObservedPlayer {

	static final String LOWER_BOUND = "LOWER_BOUND";
	static final String UPPER_BOUND = "UPPER_BOUND";
	static final String DEPTH = "REWEIGHT_DEPTH";
	static final String CUTOFF = "REWEIGHT_CUTOFF";
	static final String MODE = "MODE";
	static final String IMPLIED_ODDS = "IMPLIED_ODDS";
	static final String FAST_POTENTIAL = "FAST_POTENTIAL";
	static final String BET_SIZE = "BET_SIZE";

	protected static final Random random = new Random();

	protected Card card1;
	protected Card card2;
	protected Preferences prefs = new Preferences();
	protected Deck deck = new Deck();
	/** The weight of each two-card holding an opponent may hold, by card indices. */
	protected PairwiseMatrix handWeights = new PairwiseMatrix(52, 1.0);
	protected double lastRandom;
	private boolean[] raisedThisRound = new boolean[10];

	public void init(Preferences prefs) {
		this.prefs = prefs;
	}

	public void holeCards(Card c1, Card c2, int seat) {
		this.card1 = c1;
		this.card2 = c2;
		this.seat = seat;
		handWeights.fill(1.0);
	}

	public void stageEvent(int stage) {
		raisedThisRound = new boolean[10];
		super.stageEvent(stage);
	}

	public void actionEvent(int seat, Action action) {
		if (action.isBetOrRaise()) {
			raisedThisRound[seat] = true;
		}
		super.actionEvent(seat, action);
	}

	public abstract Action getAction();

	/** Before the flop: 0 fold, 1 call, 2 raise, by the starting hand and the position. */
	protected int getPreflopAction() {
		return PreflopAdvisor.preflopAction(card1, card2, seat, gameInfo);
	}

	/**
	 * Weighs the opponents' holdings down by the betting of this round: after a bet or a
	 * raise, a holding weaker than the cutoff keeps less of its weight, the less the further
	 * below it lies, over a ramp as wide as the depth.
	 */
	protected void updateOpponentModel(int seat) {
		boolean raised = false;
		for (int i = 0; i < raisedThisRound.length; i++) {
			raised |= i != seat && raisedThisRound[i];
		}
		if (!raised) {
			return;
		}
		NChoose2IntTable ranks = HandEvaluator.getRanks(gameInfo.getBoard());
		deck.reset();
		deck.extractHand(gameInfo.getBoard());
		double cutoff = getCutoff();
		double depth = Math.max(getDepth(), 0.01);
		for (int i = deck.getTopCardIndex(); i < 52; i++) {
			for (int j = i + 1; j < 52; j++) {
				Card a = deck.getCard(i);
				Card b = deck.getCard(j);
				double strength = HandEvaluator.handRank(a, b, ranks, deck);
				double keep = Math.min(1.0, Math.max(0.01, (strength - cutoff + depth) / (2 * depth)));
				handWeights.scalePair(a.getIndex(), b.getIndex(), keep);
			}
		}
		raisedThisRound = new boolean[10];
	}

	/** The share of holdings the hand beats (ties count half), against each active opponent. */
	protected double getRawStrength(int seat, Card c1, Card c2, Deck deck) {
		double strength = HandEvaluator.handRank(c1, c2, HandEvaluator.getRanks(gameInfo.getBoard()), deck);
		return Math.pow(strength, Math.max(1, gameInfo.getNumActivePlayers() - 1));
	}

	/** As the raw strength, each opponent holding counting by its weight. */
	protected double getWeightedStrength(int seat, Card c1, Card c2, Deck deck) {
		Hand board = gameInfo.getBoard();
		int mine = HandEvaluator.rankHand(c1, c2, board);
		double won = 0;
		double total = 0;
		for (int i = deck.getTopCardIndex(); i < 52; i++) {
			for (int j = i + 1; j < 52; j++) {
				Card a = deck.getCard(i);
				Card b = deck.getCard(j);
				double w = handWeights.getPair(a.getIndex(), b.getIndex());
				int theirs = HandEvaluator.rankHand(a, b, board);
				won += mine > theirs ? w : mine == theirs ? w / 2 : 0;
				total += w;
			}
		}
		double strength = total > 0 ? won / total : 0;
		return Math.pow(strength, Math.max(1, gameInfo.getNumActivePlayers() - 1));
	}

	/** The lowest strength that calls a bet, as set. */
	public double getLowerBound() {
		return prefs.getDoublePreference(LOWER_BOUND, 0.45);
	}

	/** The lowest strength that bets or raises, as set. */
	public double getUpperBound() {
		return prefs.getDoublePreference(UPPER_BOUND, 0.75);
	}

	/** The strength that calls: the lower bound, raised in the tight mode (0) and lowered in the loose one (2). */
	public double getLowerThreshold() {
		return getLowerBound() + modeShift();
	}

	public double getUpperThreshold() {
		return getUpperBound() + modeShift();
	}

	private double modeShift() {
		int mode = getModeIndex();
		return mode == 0 ? 0.05 : mode == 2 ? -0.05 : 0;
	}

	/** The width of the ramp over which an opponent's holdings lose weight. */
	public double getDepth() {
		return 0.5 * prefs.getDoublePreference(DEPTH, 0.5);
	}

	/** The strength below which a betting opponent's holdings lose weight. */
	public double getCutoff() {
		return prefs.getDoublePreference(CUTOFF, 0.5);
	}

	/** The mode: 0 tight, 1 normal, 2 loose, 3 exact odds, 4 looking ahead. */
	public int getModeIndex() {
		return prefs.getIntPreference(MODE, 1);
	}

	/** Whether the future bets a drawing hand may win count toward calling. */
	public boolean useImpliedOdds() {
		return prefs.getBooleanPreference(IMPLIED_ODDS, false);
	}

	/** Whether the potential of a hand is estimated by its outs only. */
	public boolean isSecondOptionEnabled() {
		return prefs.getBooleanPreference(FAST_POTENTIAL, false);
	}

	protected void log(String text) {
		AppUtils.log(text);
	}
}

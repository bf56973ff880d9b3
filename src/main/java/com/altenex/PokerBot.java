package com.altenex;

import com.biotools.meerkat.Card;
import com.biotools.meerkat.Deck;
import com.biotools.meerkat.GameInfo;
import com.biotools.meerkat.Hand;
import com.biotools.meerkat.util.Preferences;
import com.altenex.audio.Logger;
import com.altenex.audio.RandomSource;

/**
 * AI player that searches the betting tree (expectimax), samples unknown
 * board cards by Monte Carlo and picks the root action either from a
 * Boltzmann distribution over the action values or by taking the best one.
 */
@SuppressWarnings("boxing")
public class PokerBot {

	private int nSamples = 4;
	private boolean stochasticChooseAction = true; // randomly determine root
													// action based on
													// probabilities
	private boolean differentRandomForEachZeroAction = false;

	private boolean lookupTableForPreFlop = false;

	private boolean useOpponentModelForPreflopDecision = true;

	protected double temp = 0.1;

	private double discountFactor = 1.0;

	private RandomSource random = null;

	protected Logger log = Logger.getInstance();

	private OpponentModel opponentModel;

	protected Hand holePocket; // bot's holecards

	private double equity = 0;

	private volatile double expectedValue;

	protected int seat; // this bot's seat

	protected int nextPlayer;

	protected GameInfo gameInfo;

	protected EvaluationContext currentState = null;

	protected ActionHistory actionHistory = null;

	protected AbstractParser resolver = null;

	protected Object context = null;

	protected int nodeCount; // number of nodes in tree expanded

	EquityCalculator4 equityCalculator = new EquityCalculator4();

	protected ResultCache resultCache = new ResultCache();

	public PokerBot(AbstractParser resolver, RandomSource random) {
		this.resolver = resolver;
		this.random = random;
	}

	/** Reads the bot's settings from the given preferences. */
	public void loadPreferences(Preferences opts) {
		nSamples = opts.getIntPreference(strings[20], //$NON-NLS-0$
				4);
		temp = opts.getDoublePreference(strings[16],
				0.1);
		stochasticChooseAction = opts.getBooleanPreference(
				strings[15], false);
		differentRandomForEachZeroAction = opts.getBooleanPreference(
				strings[18], false);
		lookupTableForPreFlop = opts.getBooleanPreference(
				strings[19], false);
		useOpponentModelForPreflopDecision = opts.getBooleanPreference(
				strings[14], true);
		discountFactor = opts.getDoublePreference(strings[17],
				0.6);

	}

	public void setGameInfo(GameInfo gameInfo) {
		this.gameInfo = gameInfo;
	}

	public void newHand(Card hole1, Card hole2, int seat2) {
		holePocket = new Hand();
		holePocket.addCard(hole1);
		holePocket.addCard(hole2);

		actionHistory = new ActionHistory(gameInfo, seat2);

		this.seat = seat2;

		nextPlayer = gameInfo.nextActivePlayer(seat);

		equityCalculator.clearCache();

		resultCache.setRound(0);
		equity = 0;

		if (useOpponentModelForPreflopDecision) {
			// create opponent model if required
			if (opponentModel == null) {
				opponentModel = new OpponentModel(resolver, random);
			}
			opponentModel.newHand(gameInfo, hole1, hole2, seat2);
		}
	}

	public void beginDecision() {
		expectedValue = -1;
		Thread mct = new Thread(new SolverTask(this), strings[11]); // start
		mct.start();
	}

	public ResultCache getResultCache() {
		return resultCache;
	}

	public int chooseAction(GameInfo gameInfo, String bettingRoundString) {

		this.gameInfo = gameInfo;

		currentState = new EvaluationContext(gameInfo, actionHistory,
				bettingRoundString);

		if (gameInfo.getStage() == 0) {
			return quickDecision(bettingRoundString); // no need for fancy
														// computation
		}

		if (currentState.getRound() == 3) {
			equity = equityCalculator.getEquity(holePocket, currentState.getBoard());
		}

		int decision = decideAction(bettingRoundString);

		return decision;

	}

	public int decideAction(String eventAction) {

		long startTimeM = System.currentTimeMillis();

		nodeCount = 0;

		// wait for result or timeout
		while (expectedValue == -1) {
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				;
			}
			if ((System.currentTimeMillis() - startTimeM) > 20000) {
				expectedValue = 0;
				System.out.println(strings[7]);
				break;
			}
		}

		Object chanceNode = resolver.lookup(eventAction);

		context = null;

		log.printLine(strings[8] + holePocket + strings[9]
				+ ((gameInfo.getStage()) > 0 ? currentState.getBoard()
						+ strings[1] + Logger.round(expectedValue, 4)
						: " ") + strings[0] + eventAction + ""
				+ (chanceNode == null ? strings[6]
						: ""));
		
		ActionValues values = resultCache.get(currentState.getKey());

		if (values != null) {
			log.printLine(strings[10]);
		} else {

			values = new ActionValues(); // values of the 3 different
													// decisions

			for (int a = 0; a < 3; a++) {
				EvaluationContext s2 = StatePool.copy(currentState);

				if (!s2.tryAction(a)) {
					values.valid[a] = false;
					continue;
				}

				if (chanceNode != null) {
					context = resolver.get(chanceNode, a);
				}

				values.valid[a] = true;
				values.values[a] = evaluate(s2);

				StatePool.release(s2);
			}
		}

		if (nodeCount > 0 && gameInfo.getStage() <= 1) {
			double sec = (System.currentTimeMillis() - startTimeM) / 1000.0;
			double nn = nodeCount / sec;
			log.printLine(strings[9] + nodeCount + strings[4] + Logger.round(nn, 1)
					+ strings[2] + Logger.round(sec, 2)+strings[3]);
		}

		log.print(strings[5] + values);

		int action_int = sampleAction(currentState, values);

		if (chanceNode != null) {
			resolver.get(chanceNode, action_int);
		}

		EvaluationContext s2 = StatePool.copy(currentState);
		s2.tryAction(action_int);

		resultCache.advanceTo(s2.getKey());
		StatePool.release(s2);

		return action_int;
	}

	private synchronized int quickDecision(String eventAction) {
		int decision = 1;
		if (useOpponentModelForPreflopDecision) {
			decision = opponentModel.getAction(gameInfo, eventAction);
		} else if (lookupTableForPreFlop) {
			decision = PreflopAdvisor.preflopAction(holePocket.getCard(1),
					holePocket.getCard(2), seat, gameInfo);
		} else {
			decision = 1;
		}
		return decision;
	}

	protected ActionWeights buildDistribution(EvaluationContext s, ActionValues eval) {
		double foldVal = eval.values[0];
		double callVal = eval.values[1];
		double raiseVal = eval.values[2];

		// folding is only considered when there is something to call
		boolean betAllowed = !(s.getAmountToCall(s.getHeroSeat()) == 0);

		final double tempVar = temp * s.getBetSize();

		double maxVal = callVal;

		if (foldVal > maxVal && betAllowed) {
			maxVal = foldVal;
		}

		if (raiseVal > maxVal && eval.valid[2]) {
			maxVal = raiseVal;
		}

		// maxVal = the maximum expected value

		// Boltzmann weights relative to the best value
		foldVal = Math.exp(-1.0 * ((maxVal - foldVal) / tempVar));
		callVal = Math.exp(-1.0 * ((maxVal - callVal) / tempVar));
		raiseVal = Math.exp(-1.0 * ((maxVal - raiseVal) / tempVar));

		if (!betAllowed) {
			foldVal = 0;
		}
		if (!eval.valid[2]) {
			raiseVal = 0;
		}

		ActionWeights distribution = new ActionWeights(foldVal, callVal,
				raiseVal);
		distribution.normalize(); // normalize probabilities so they add upto 1

		return distribution;
	}

	/**
	 * Chooses an action: randomly from the distribution computed in
	 * "buildDistribution()" when stochastic choice is on, otherwise the best
	 * one.
	 */
	protected int sampleAction(EvaluationContext s, ActionValues eval) {
		if (stochasticChooseAction) {
			ActionWeights actionDistribution = buildDistribution(
					s, eval);
			log.printLine(strings[12] + actionDistribution);
			return actionDistribution.sampleAction(random.nextDouble());
		} else {
			return pickBestAction(eval);
		}
	}

	// returns int corresponding to a betting action
	private int pickBestAction(ActionValues eval) {
		double max = Double.NEGATIVE_INFINITY;
		int bestAction = eval.values.length - 1;
		double probs[] = new double[3];

		if (differentRandomForEachZeroAction) {
			int multis = 0; // number of actions achieving max value
			for (int i = eval.values.length - 1; i >= 0; i--) {
				if (eval.values[i] >= max && eval.valid[i]) {
					if (eval.values[i] > max) {
						multis = 1;// reset
					} else {
						multis++;// at least
						// 1 more
					}
					max = eval.values[i];
				}
			}

			// share the probability evenly among the best actions
			final double fraction = 1.0 / ((multis == 1) ? 1 : multis);

			for (int i = eval.values.length - 1; i >= 0; i--) {
				if (eval.values[i] == max && eval.valid[i]) {
					probs[i] = fraction;
				} else {
					probs[i] = 0;
				}
			}

			// pick action for us
			bestAction = ActionWeights.pick(probs[0],
					probs[1], probs[2],
					random.nextDouble());
		} else {
			for (int i = eval.values.length - 1; i >= 0; i--) {
				if (eval.values[i] > max && eval.valid[i]) {
					max = eval.values[i];
					bestAction = i;
				}
			}
		}

		return bestAction;
	}

	/**
	 * Expected value using current temperature, for a node that has received
	 * values from children of evaluation 'eval'.
	 */
	private double expectedValue(EvaluationContext s, ActionValues eval) {
		if (stochasticChooseAction) {
			double expectedV = 0;
			ActionWeights expDist = buildDistribution(s, eval);
			if (expDist != null) {
				for (int i = 0; i < 3; i++) {
					if (eval.valid[i]) {
						expectedV += expDist.get(i) * eval.values[i];
					}
				}
			} else {
				log.printLine(strings[13]);
				System.exit(-1);
			}
			return expectedV;
		} else {
			return maxValue(eval);
		}
	}

	private double maxValue(ActionValues eval) {
		double max = Double.NEGATIVE_INFINITY;
		int bestAction = eval.values.length - 1;
		for (int i = eval.values.length - 1; i >= 0; i--) {
			if (eval.values[i] > max && eval.valid[i]) {
				max = eval.values[i];
				bestAction = i;
			}
		}

		return max;
	}

	/**
	 * Value for a chance node where 'eval' holds the values of the actions,
	 * weighted by the distribution 'prob'.
	 */
	private double weightedValue(ActionValues eval, ActionWeights prob) {
		double value = 0.0;

		for (int i = 0; i < 3; i++) {
			if (!eval.valid[i]) {
				continue;
			}

			value += eval.values[i] * prob.get(i);
		}

		return value;
	}

	/**
	 * Evaluates a state and returns the estimated value. Chance nodes are
	 * sampled, terminal nodes are scored and all other nodes are expanded into
	 * their children.
	 */
	public double evaluate(EvaluationContext s) {
		nodeCount++;

		double rval = 0;

		if (s.isChanceNode()) {
			rval = monteCarloValue(s);
			assert !Double.isNaN(rval);

		} else if (s.isTerminal()) {
			// a terminal state has been reached
			rval = evaluateBet(s);
			assert !Double.isNaN(rval);

		} else {
			rval = evaluateChildren(s);
			assert !Double.isNaN(rval);

		}
		return rval;

	}

	/**
	 * Evaluate all the children of this state.
	 */
	protected double evaluateChildren(EvaluationContext s) {
		ActionWeights prob = null;

		final Object myContext = this.context;

		if (s.getPlayerToAct() != s.getHeroSeat()) {
			// we need the opponent model so resolve it
			prob = resolver.resolve(s, context);
			assert prob != null;

		}

		ActionValues e = new ActionValues();

		for (int i = 0; i < 3; i++) {
			if (!s.isActionAllowed(i)) {
				e.valid[i] = false;
				continue;
			} else {
				e.valid[i] = true;
			}

			if (s.getPlayerToAct() != s.getHeroSeat()
					&& prob.get(i) == 0) {
				// zero probability: no effect on EV.
				e.values[i] = 0;
				continue;
			}

			EvaluationContext s2 = StatePool.copy(s);
			s2.doAction(i);

			// update the resolver context so that children have it
			if (myContext != null) {
				context = resolver.get(myContext, i);
			}

			e.values[i] = evaluate(s2);
			StatePool.release(s2);
		}

		// restore my context
		context = myContext;

		return combineValues(e, prob, s);
	}

	/**
	 * Combines the values of all actions of a node into the node's value.
	 */
	public double combineValues(ActionValues e, ActionWeights prob, EvaluationContext s) {

		double value = 0.0;
		if (s.getPlayerToAct() == s.getHeroSeat()) { // this is a node where a decision
							// should be made.
			// evaluate them in the perspective of the bot.
			value = expectedValue(s, e);

			if (s.getRound() == resultCache.getRound()) {
				// cache if and only if the state currently being evaluated
				// equals the round that we want to get results for ...
				resultCache.put(s.getKey(), e); // write back cache
			}

		} else {
			// use weighted average over distribution
			value = weightedValue(e, prob);
		}

		assert !Double.isNaN(value);

		return value;
	}

	

	/**
	 * Computes the expected value of the given state by sampling cards from
	 * the deck and evaluating the resulting states.
	 */
	public double monteCarloValue(EvaluationContext s) {

		double value = 0.0; // accumulate the evaluations for the samples

		// generate a non-zero random seed
		long seed = 0;
		while (seed == 0) {
			seed = random.nextLong();
		}

		Deck deck = new Deck(seed);
		deck.reset();
		deck.shuffle();

		deck.extractHand(s.getBoard());
		deck.extractHand(this.holePocket);

		// for the child nodes
		Object parentNode = null;

		if (context != null) {
			parentNode = resolver.find(context, '/');
		}

		int count = 0;

		int index = deck.getTopCardIndex();

		int n = 52;// maximum number of samples

		if (gameInfo.getStage() == 1
				&& s.getRound() == 3) {
			// at stage 1 a round 3 node is only sampled nSamples times
			n = nSamples;
		}

		while (index < 52 && count < n) {
			count++;
			context = parentNode;

			// set card for this sample
			if (s.getRound() == 2) {
				s.setTurnCard(deck.getCard(index));

			} else if (s.getRound() == 3) {
				s.setRiverCard(deck.getCard(index));
				equity = equityCalculator.getEquity(holePocket, s.getBoard());

			} else {
				assert false;
			}

			value += evaluateChildren(s);

			index++;
		}
		assert count != 0;

		// get the average value
		final double expectedValue = value / count;

		return expectedValue;
	}

	/**
	 * Give an expectation for the outcome of the given betting round from the
	 * players perspective.
	 */
	public double evaluateBet(EvaluationContext s) {
		double prob2Win = -1;
		double expectedValue = 0.5;

		if (!s.isShowdown()) {
			if (s.getPlayerToAct() == s.getHeroSeat()) {
				prob2Win = 1;
			} else {
				prob2Win = 0;
			}

		} else {
			prob2Win = getModelProbability(s);
			assert !Double.isNaN(prob2Win);
		}

		expectedValue = (prob2Win * s.getPot())
				- s.getAmountIn(s.getHeroSeat());

		if (!s.isShowdown() && (s.getPlayerToAct() == s.getHeroSeat())
				&& discountFactor != 1) {
			expectedValue *= discountFactor;
		}

		assert !Double.isNaN(expectedValue);
		return expectedValue;
	}

	public double getModelProbability(EvaluationContext s) {
		double prob2Win = -1;

		if (equity == 1) {
			prob2Win = 1.0;
		}

		else {
			prob2Win = resolver.evaluate(equity, s, context);
		}

		return prob2Win;
	}

	// lets the solver thread publish its result
	static double setExpectedValue(PokerBot bot, double value) {
		bot.expectedValue = value;
		return value;
	}

	private static final String[] strings;

	static {
		String[] encoded = { "\u0015>pS>\u0015", "\u0015$xQ.Pr", "\u0015\"|O{F7zR5Q~9", "\u0015!", "\u0015<vY>F~9", "T1mT4[ro\\7@7j\u001d", "\u0015zwR{X=}X7\u0015+|Ir", "A:|\u001d(Z>oX)\u0015&pP>QrvH/", "]=uX{V3kY(\u0015", "\u0015.9", "G7lN2[59I3Pro\\7@7j\u001d=Z'wY{W7\u007fR)P", "F=uK>G", "T1mT4[r}T(A p_.A;vS{", "[=9\\8A;vS{Q;jI)\\0lI2Z<#\u001d(A=iM2[5", "e\u0000\\{\u0017z\u0002Fp\u0014q\u0017U", "f\u0006V~\u0013t\u0001Mt\u0018", "a\u0017Tm\u001eg\u0013Mh\u0009p", "q\u001bJ~\u0014`\u001cM", "f\u0002Ut\u000fj\u0006Px\u0008", "e\u0000\\{\u0017z\u0002Fi\u001aw\u001e\\", "f\u0013Tm\u0017p\u0001" };
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			strings[i] = decode(encoded[i]);
		}
	}

	// the string table is stored XOR-encoded with a five-character key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (chars[i] ^ keyAt(i));
		}
		return new String(chars).intern();
	}

	private static int keyAt(int index) {
		switch (index % 5) {
		case 0:
			return 53;
		case 1:
			return 82;
		case 2:
			return 25;
		case 3:
			return 61;
		default:
			return 91;
		}
	}
}

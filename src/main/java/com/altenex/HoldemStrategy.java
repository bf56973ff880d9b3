package com.altenex;

import com.biotools.meerkat.Action;
import com.biotools.meerkat.HandEvaluator;
import com.biotools.meerkat.util.Preferences;
import com.altenex.audio.Logger;

public class HoldemStrategy extends BotPlayerBase {
	private boolean raisedThisStage = false;

	private double smoothing = -1.0D;

	protected ActionWeights decision;

	private static final String[] strings;

	// decodes the obfuscated string table
	static {
		String[] encoded = { "\u001f]\u0019Ae\u0002F\u0019Ff\u0015E", "\u001f]\u0009Ig\u0002C\u001d[d", "\u0018I\u001dLu\u0002T\rZh\u0009H", "\u0008B\u0019Pr\u0018P\u000eLi", "\u000fP\u0015\\d\u0002E\u0014]d\u000eY\u0013Ce", "4|,cH8u|`E9b|", "*t5hI)b|bT.e|mD}a.`C<s5cH)x9|\u001b}", "}c=aE2||", ".e.jO:e4/", "\u001bP\u000f[~\r^\u0008Jo\u0009X\u001dC", "/p+/R)c9aF)y|", "}a3{D3e5nM}",
				"1~3|D3x2h\u0001(a", "}t:iD>e5yD}", "\u000e\\\u0013@u\u0015X\u0012H", ")y.jR5~0kRg1?nM11", "q1>jU}", "\u0013D\u0008\\~\u0009Y\u000eJr\u0015^\u0010K" };
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int k = 0; k < chars.length; k++) {
				int key;
				switch (k % 5) {
				case 0:
					key = 93;
					break;
				case 1:
					key = 17;
					break;
				case 2:
					key = 92;
					break;
				case 3:
					key = 15;
					break;
				default:
					key = 33;
					break;
				}
				chars[k] = (char) (chars[k] ^ key);
			}
			encoded[n] = new String(chars).intern();
		}
		strings = encoded;
	}

	@Override
	public void init(Preferences preferences) {
		super.init(preferences);
		this.smoothing = this.prefs.getDoublePreference(strings[14]);
		log(strings[15] + getLowerThreshold() + strings[16] + getUpperThreshold());
	}

	public double getBluffRate() {
		return this.prefs.getDoublePreference(strings[1], 0.025D);
	}

	public double getBlendWeight() {
		return this.prefs.getDoublePreference(strings[0], 0.2D);
	}

	public double getRaiseThreshold() {
		return this.prefs.getDoublePreference(strings[4], 0.2D);
	}

	public double getNutsThreshold() {
		return this.prefs.getDoublePreference(strings[17], 0.85D);
	}

	public boolean isExactEquity() {
		return this.prefs.getBooleanPreference(strings[2], false);
	}

	public boolean isUseSearch() {
		return this.prefs.getBooleanPreference(strings[3], false);
	}

	@Override
	public void stageEvent(int stage) {
		super.stageEvent(stage);
		this.raisedThisStage = false;
	}

	@Override
	public synchronized Action getAction() {
		int checking = gameInfo.getAmountToCall(this.seat) != 0.0D ? 0 : 1;
		int action;
		if (gameInfo.isPreFlop()) {
			action = getPreflopAction();
			this.decision = new ActionWeights(action);

			double bluffRate = getBluffRate();
			double betsToCall = gameInfo.getBetsToCall(this.seat);
			// occasionally loosen up with suited or paired hole cards
			if ((action == 0) && (betsToCall == 1.0D) && (gameInfo.getNumToAct() < 5)
					&& (HoldemStrategy.random.nextDouble() < bluffRate)) {
				if ((this.card1.getSuit() == card2.getSuit())
						|| (this.card1.getRank() == card2.getRank())
						|| (HoldemStrategy.random.nextDouble() < bluffRate)) {
					log(strings[12]);
					if (HoldemStrategy.random.nextDouble() < bluffRate)
						action = 1;
					this.decision.add(new ActionWeights(0.0D, bluffRate, 0.0D));
					this.decision.normalize();
				}
			} else if ((action == 0) && (gameInfo.getPlayer(this.seat).isCommitted())) {
				if (HoldemStrategy.random.nextDouble() < bluffRate)
					action = 1;
				this.decision.add(new ActionWeights(0.0D, bluffRate, 0.0D));
				this.decision.normalize();
			} else if (action == 2) {
				if (HoldemStrategy.random.nextDouble() < bluffRate)
					action = 1;
				this.decision.add(new ActionWeights(0.0D, bluffRate, 0.0D));
				this.decision.normalize();
				log(strings[12]);
			} else if ((action == 1) && (betsToCall > 0.0D)
					&& ((this.card1.getSuit() == card2.getSuit())
							|| (this.card1.getRank() == card2.getRank())
							|| (HoldemStrategy.random.nextDouble() < bluffRate))) {
				if (HoldemStrategy.random.nextDouble() < bluffRate)
					action = 2;
				this.decision.add(new ActionWeights(0.0D, 0.0D, bluffRate));
				this.decision.normalize();
				log(strings[12]);
			}

			if ((action == 2) && (gameInfo.getNumRaises() >= 4))
				action = 1;
		} else {
			updateOpponentModel(this.seat);
			deck.reset();
			deck.extractCard(this.card1);
			deck.extractCard(card2);
			deck.extractHand(gameInfo.getBoard());

			double rawStrength = getRawStrength(this.seat, this.card1, card2, deck);

			double strength = rawStrength;
			if (!gameInfo.isSimulation()) {
				strength = (1.0D - getBlendWeight()) * getWeightedStrength(this.seat, this.card1, card2, deck)
						+ getBlendWeight() * rawStrength;
			}
			double positivePotential = 0.0D;
			double negativePotential = 0.0D;

			if (gameInfo.getStage() != 3) {
				if ((gameInfo.isSimulation()) || (gameInfo.isZipMode())
						|| (isSecondOptionEnabled())) {
					positivePotential = PotentialCalculator.estimatePositive(this.card1, card2, gameInfo.getBoard());
				} else {
					double[] potentials = PotentialCalculator.computePotentials(this.card1,
							card2, gameInfo.getBoard(), handWeights);
					positivePotential = potentials[0];
					negativePotential = potentials[1];
				}
			}

			double effectiveStrength = strength + (1.0D - strength) * positivePotential;

			if (isUseSearch()) {
				long start = System.currentTimeMillis();
				EquityCalculator calculator = new EquityCalculator();
				double equity = calculator.equity(this.seat, this.card1,
						card2, gameInfo);
				long elapsed = System.currentTimeMillis() - start;
				effectiveStrength = equity;
			}

			if (HandEvaluator.isTheNuts(this.card1, card2,
					gameInfo.getBoard(), OpponentRangeObserver.forGame(gameInfo)
							.getBoardRanks())) {
				effectiveStrength = strength = rawStrength = 1.0D;
			}

			ActionWeights weights = computeDecision(positivePotential, negativePotential, strength, effectiveStrength);

			lastRandom = HoldemStrategy.random.nextDouble();
			if (this.smoothing > 0.0D) {
				applyShrink(weights, (gameInfo.getAmountToCall(this.seat) > 0.0D)
						&& (effectiveStrength < 0.2D), this.smoothing);
			}
			log(strings[8] + Logger.round(strength, 3) + strings[11]
					+ Logger.round(positivePotential, 3) + strings[13]
					+ Logger.round(effectiveStrength, 3));
			log(strings[10] + Logger.round(rawStrength, 3) + strings[7]
					+ Logger.round(lastRandom, 3) + " " + weights);
			// slow-play strong hands by mixing in checks
			if ((weights.isAggressive())
					&& (gameInfo.getAmountToCall(this.seat) == 0.0D)
					&& (gameInfo.getUnacted() > 1)) {
				double nutsThreshold = getNutsThreshold();
				double raiseThreshold = getRaiseThreshold();

				if ((strength > nutsThreshold)
						|| ((strength >= 0.47D) && (strength <= 0.5D))) {
					weights.add(new ActionWeights(0.0D, raiseThreshold / (1.0D - raiseThreshold),
							0.0D));
					weights.normalize();

					this.raisedThisStage = true;
					checking = 1;
				}

			}

			if ((rawStrength < 1.0D) && (checking == 2) && (gameInfo.getNumRaises() > 4)) {
				weights.setCall(weights.getCall()
						+ weights.getRaise());
				weights.setRaise(0.0D);
				weights.normalize();
			}

			this.decision = weights;

			action = this.decision.sampleAction(lastRandom);

			if ((action == 2) && (gameInfo.getNumRaises() >= 4)
					&& ((rawStrength != 1.0D) || (!gameInfo.isRiver()))) {
				action = 1;
			}
		}

		return ActionFilter.filter(Action.getAction(action, gameInfo
				.getAmountToCall(this.seat), gameInfo.getCurrentBetSize()), this.seat, this.card1, card2, gameInfo);
	}

	public ActionWeights getDecision() {
		return this.decision;
	}

	public void applyShrink(ActionWeights weights, boolean facingBet, double amount) {
		double divisor = facingBet ? 3.0D : 2.0D;
		if (facingBet) {
			weights.setFold(weights.getFold() - weights.getFold() * amount + amount / divisor);
		}

		weights.setCall(weights.getCall() - weights.getCall() * amount + amount / divisor);

		weights.setRaise(weights.getRaise() - weights.getRaise() * amount + amount / divisor);
	}

	public double getFoldMargin() {
		return 0.3D * getRaiseThreshold();
	}

	public ActionWeights computeDecision(double positivePotential, double negativePotential, double strength,
			double effectiveStrength) {
		double callThreshold = getLowerThreshold();
		double betThreshold = getUpperThreshold();
		double bigBlind = gameInfo.getBigBlindSize();
		double pot = gameInfo.getEligiblePot(this.seat);
		boolean committed = gameInfo.getPlayer(this.seat).isCommitted();
		double toCall = gameInfo.getAmountToCall(this.seat);
		double margin = getFoldMargin();

		double potOdds = toCall / (pot + toCall);
		double impliedPotOdds = toCall / (pot + toCall * (gameInfo.isFlop() ? 4 : 2));
		if (isExactEquity()) {
			potOdds = impliedPotOdds;
		}

		double betRatio = toCall / gameInfo.getCurrentBetSize();

		if (gameInfo.isRiver()) {
			effectiveStrength = strength;
			negativePotential = 0.0D;
			positivePotential = 0.0D;
		}
		double fold = 1.0D;
		double call = 0.0D;
		double raise = 0.0D;

		if (effectiveStrength >= betThreshold) {
			fold = 0.0D;
			if (gameInfo.getNumRaises() < 2) {
				raise = 1.0D;
				if ((negativePotential < 0.11D) && (!gameInfo.isRiver()))
					raise = 1.0D - margin;
			} else {
				raise = 0.0D;
				if (effectiveStrength >= 0.9D) {
					raise = 10.0D * (effectiveStrength - 0.9D);
				}
			}
			if (raise > 1.0D) {
				raise = 1.0D;
			}
			call = 1.0D - raise;
		} else if (effectiveStrength >= callThreshold) {
			if (betRatio == 0.0D) {
				fold = 0.0D;
				raise = positivePotential;
				double limit = callThreshold + 0.05D - margin;

				if (gameInfo.isRiver()) {
					limit += 0.1D;
				}
				if (effectiveStrength >= limit) {
					raise = 5.0D * (effectiveStrength - limit) * (0.25D + 0.75D / gameInfo.getNumToAct());
				}
				if (raise > 1.0D) {
					raise = 1.0D;
				}
				call = 1.0D - raise;
			} else if ((betRatio == 1.0D) || (committed)) {
				raise = positivePotential * 0.5D;
				double limit = betThreshold - (0.05D + margin);
				if ((effectiveStrength >= limit) && (betRatio <= 1.0D)) {
					raise = 5.0D * (effectiveStrength - limit) * (0.25D + 0.75D / gameInfo.getNumToAct());
				}
				if (raise > 1.0D) {
					raise = 1.0D;
				}
				fold = 0.0D;
				call = 1.0D - raise;
			}
		} else if (betRatio == 0.0D) {
			raise = positivePotential;
			if (gameInfo.isRiver())
				callThreshold = callThreshold * 0.75D + betThreshold * 0.25D;
			double limit = callThreshold - (0.1D + margin);
			if (effectiveStrength >= limit)
				raise = 4.0D * (effectiveStrength - limit) * (0.25D + 0.75D / gameInfo.getNumToAct());
			if (raise > 1.0D) {
				raise = 1.0D;
			}
			fold = 0.0D;
			call = 1.0D - raise;
		}

		if (fold == 1.0D) {
			if (((gameInfo.isRiver()) && (effectiveStrength * 0.75D >= potOdds))
					|| (positivePotential >= potOdds)) {
				fold = 0.0D;
				call = 1.0D - positivePotential * positivePotential;
				raise = positivePotential * positivePotential;
			} else if (useImpliedOdds()) {
				// expected future bets for implied odds
				double futureBets = 0.0D;
				if (gameInfo.isFlop())
					futureBets = bigBlind * 4.0D;
				else if (gameInfo.isTurn()) {
					futureBets = bigBlind;
				}

				double impliedOdds = (toCall + futureBets) / (pot + toCall + 2.0D * futureBets);

				if (!gameInfo.isRiver()) {
					effectiveStrength -= strength * negativePotential;
				}
				if (effectiveStrength * 0.75D >= impliedOdds) {
					AppUtils.debug(strings[5] + impliedOdds);

					fold = 0.1D;
					call = 0.9D;
					raise = 0.0D;
				}
			}
		}

		ActionWeights weights = new ActionWeights(fold, call, raise);

		assert weights.isValid() : strings[6] + weights;

		return weights;
	}

	public double getBetSize() {
		return 0.25 * this.prefs.getDoublePreference(BET_SIZE, 0.4);
	}
}

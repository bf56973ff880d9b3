/*
 * Estimates how much the hero gains by calling or raising, using Monte Carlo trials over the rest
 * of the hand. Each trial in simulate first calls sampleOpponents, which deals random hole cards
 * to the other in-game seats and any unseen turn or river, and weights the deal by each seat's
 * range probability. evaluateAction then replays the hand twice, once per hero action:
 * refreshState reloads a snapshot of the real table, chooseAction and lookupEquity pick opponent
 * moves, applyAction advances seats and streets, and a showdown scores the hero. Per-seat arrays,
 * boardHand, the sampled turn and river cards and the betting counters are shared mutable state
 * across these methods. simulate must run first, since it allocates the arrays, and it can run
 * only once because it nulls the caches at the end; decide turns its pot-relative results into
 * ActionWeights.
 */
package com.altenex;

import com.biotools.meerkat.Card;
import com.biotools.meerkat.Deck;
import com.biotools.meerkat.GameInfo;
import com.biotools.meerkat.Hand;
import com.biotools.meerkat.HandEvaluator;
import com.biotools.meerkat.util.NChoose2IntTable;
import com.altenex.audio.Logger;
import com.altenex.audio.RandomSource;

import java.util.Hashtable;

/**
 * Monte Carlo equity calculator.
 * <p>
 * Simulates opponent holdings from stated ranges, estimates equity with an
 * OddsTable, and produces a weighted action decision.
 *
 * Instances are per-decision and should not be reused.
 */
public class EquityCalculator6 {

  // ========== Logging & Debug ==========
  public static boolean debugLogging = false;
  public static boolean verboseLogging = false;

  // ========== Context ==========
  private TableState gameInfo;
  private Logger logger = Logger.getInstance();
  /**
   * Index into every per-seat array; it marks whose action is forced and whose chips count as
   * heroInvestment.
   */
  private int heroSeat;
  /**
   * Taken out of the deck before each deal and added to the board to rank the hero at showdown.
   */
  private Card holeCard1;
  private Card holeCard2;

  // ========== Tools ==========
  private HandEvaluator handEvaluator = new HandEvaluator();
  /**
   * Shuffled once in the constructor, then reset before every trial so that each deal draws from a
   * full deck minus the known cards.
   */
  private Deck deck = new Deck();
  /**
   * Supplies the per-opponent equity that lookupEquity caches.
   */
  private OddsTable equityModel;
  /**
   * Gives each seat's range probability, which sets the weight of each deal.
   */
  private OpponentRangeObserver rangeModel;
  /**
   * Drawn in sampleOpponents only for streets the real board lacks, added to boardHand when a
   * simulated round ends, and set to null after each trial.
   */
  private Card turnCard;
  private Card riverCard;
  /**
   * Indexed by seat and allocated only for in-game seats; the hero's slot holds the hero's own
   * cards, and cards sit at positions 1 and 2.
   */
  private Hand[] opponentHands;

  // ========== Simulation State ==========
  private int simulationDepth = 4;
  /**
   * Chance of turning a later-street hero fold into a call is aggression/4, e.g. 0.8 gives 0.2.
   */
  private double aggression = 0.0;
  private static RandomSource random = RandomSource.getInstance();

  /**
   * Players still to act in the current simulated round; a raise resets it to numActivePlayers -
   * 1, and reaching 0 ends the round.
   */
  private int actionsLeft;
  private int numActivePlayers;
  private int numPlayers;
  private int buttonSeat;
  /**
   * Simulated street (1 flop, 2 turn, 3 river); it starts at the real stage and moves ahead in
   * applyAction.
   */
  private int stage;
  private double potSize;
  /**
   * Amount added to each unfolded seat's debt by a raise; replaced by getNextBigBet when the stage
   * moves on from 2.
   */
  private double bigBet;
  private int raisesAtRoundStart;
  /**
   * Compared against 4 in evaluateAction to cap raises.
   */
  private int numRaises;
  /**
   * Chips the hero adds during the replay only; chips already in the pot are counted separately as
   * pendingToCall.
   */
  private double heroInvestment;
  private int currentSeat;
  private boolean roundActive;

  /**
   * Per-seat arrays sized in simulate and reloaded from the table by refreshState at the start of
   * each replay.
   */
  private boolean[] seatFolded;
  private boolean[] seatCommitted;
  private double[] amountToCall;
  private int[] seatState;  // Map of action codes by seat.

  // ========== Outputs ==========
  private double callEv = 0.0;
  private double raiseEv = 0.0;

  // ========== Timing ==========
  private long startTime;

  // ========== Caching ==========
  private Hashtable equityCache = new Hashtable(15000);
  /**
   * Maps a sorted board string to its NChoose2IntTable of ranks, so future boards that repeat
   * across trials are ranked once.
   */
  private Hashtable handCache = new Hashtable(10000);

  // ========== Stats (debug only) ==========
  private int cacheLookups = 0;
  private int cacheStores = 0;
  private int tableBuilds = 0;
  private int evaluations = 0;

  static {
      // Unmasked once at class load into the shared strings table; every use of its entries is a
      // fragment of a log message.
      String[] dec = new String[16];

      dec[0] = "";
      dec[1] = "";
      dec[2] = "";
      dec[3] = "";
      dec[4] = "";
      dec[5] = "";
      dec[6] = "";
      dec[7] = "";
      dec[8] = "";
      dec[9] = "";
      dec[10] = "";
      dec[11] = "";
      dec[12] = "";
      dec[13] = "";
      dec[14] = "";
      dec[15] = "";

      // Strings are stored XOR-masked with a repeating five-value key.
      for (int n = 0; n < dec.length; n++) {
        char[] chars = dec[n].toCharArray();

        for (int i = 0; i < chars.length; i++) {
          int mask;

          switch (i % 5) {
            case 0:
              mask = 36;
              break;
            case 1:
              mask = 81;
              break;
            case 2:
              mask = 31;
              break;
            case 3:
              mask = 12;
              break;
            default:
              mask = 61;
              break;
          }

          // XOR with the key value for this position (index mod 5); XOR undoes itself, so the same
          // loop masks and unmasks.
          chars[i] = (char) (chars[i] ^ mask);
        }

        dec[n] = new String(chars).intern();
      }

      strings = dec;
  }

  private static final String[] strings;

  /**
   * Creates a calculator configured for a single decision point.
   */
  public EquityCalculator6(int seat, Card card1, Card card2, OddsTable model, GameInfo info) {
    // The timeout in simulate is measured from here, so time spent between construction and
    // simulate counts against it.
    startTime = System.currentTimeMillis();

    // The GameInfo passed in must be a TableState, or this cast throws ClassCastException.
    gameInfo = (TableState) info;
    holeCard1 = card1;
    holeCard2 = card2;
    rangeModel = OpponentRangeObserver.forGame(info);

    equityModel = model;
    heroSeat = seat;
    deck.shuffle();
  }

  /**
   * Loads fresh snapshot state from table information.
   */
  private void refreshState() {
    // Runs at the start of each evaluateAction, so the call replay and the raise replay of one
    // trial both start from the real table and not from each other's leftovers.
    actionsLeft = gameInfo.getUnacted();
    numActivePlayers = gameInfo.getNumActivePlayers();
    numPlayers = gameInfo.getNumPlayers();
    buttonSeat = gameInfo.getButtonSeat();
    stage = gameInfo.getStage();
    potSize = gameInfo.getTotalPotSize();
    bigBet = gameInfo.getBigBet();
    numRaises = gameInfo.getNumRaises();
    heroInvestment = 0;
    raisesAtRoundStart = 0;

    // Seats not in the game count as folded, so the seat-advance loops skip them.
    for (int i = 0; i < gameInfo.getNumSeats(); i++) {
      if (gameInfo.inGame(i)) {
        seatFolded[i] = !gameInfo.isActive(i);
        seatCommitted[i] = gameInfo.getPlayer(i).isCommitted();
        amountToCall[i] = gameInfo.getAmountToCall(i);
        seatState[i] = gameInfo.getPlayer(i).getWinnings();
      }
      else {
        seatFolded[i] = true;
        seatCommitted[i] = false;
        amountToCall[i] = 0;
        seatState[i] = 0;
      }
    }

    // Rebuilding from the real board drops any turn or river card added during the previous
    // replay.
    boardHand = new Hand(gameInfo.getBoard());
  }

  /**
   * Applies the chosen action and advances cursor state.
   *
   * @return true once the hand is over, false otherwise
   */
  public boolean applyAction(int action) {
    // Action codes: 0 fold, 1 call or check, 2 raise. Returns true when only one active player
    // remains or the river round ends.
    switch (action) {
      case 0: {  // Fold
          numActivePlayers--;
          actionsLeft--;
          seatFolded[currentSeat] = true;

          // With one player left, evaluateAction goes straight to showdown, where only unfolded
          // seats are compared.
          if (numActivePlayers == 1) {
            return true;
          }
          break;
        }

      case 1: {  // Call
          if (currentSeat == heroSeat) {
            heroInvestment += amountToCall[heroSeat];
          }

          potSize += amountToCall[currentSeat];

          if (amountToCall[currentSeat] > 0) {
            seatCommitted[currentSeat] = true;
          }

          // Recorded before the debt is cleared, so toActionCode can tell a check (0 owed) from a
          // call.
          seatState[currentSeat] = toActionCode(1, amountToCall[currentSeat]);
          amountToCall[currentSeat] = 0;
          actionsLeft--;
          break;
        }

      case 2: {  // Raise
          // Every unfolded seat, the raiser included, owes one more bigBet, and then the raiser
          // pays all it owes. Example: the raiser owed 10 and bigBet is 10, so it pays 20 into the
          // pot, while a seat that owed 0 now owes 10.
          for (int i = 0; i < gameInfo.getNumSeats(); i++) {
            if (!seatFolded[i]) {
              amountToCall[i] += bigBet;
            }
          }

          if (currentSeat == heroSeat) {
            heroInvestment += amountToCall[heroSeat];
          }

          potSize += amountToCall[currentSeat];
          amountToCall[currentSeat] = 0;
          seatCommitted[currentSeat] = true;
          numRaises++;
          // Every other active player must respond to the raise.
          actionsLeft = numActivePlayers - 1;
          seatState[currentSeat] = toActionCode(2, amountToCall[currentSeat]);
          break;
        }
    }

    // Round over: the first unfolded seat after the button acts next, wrapping past the last seat.
    if (actionsLeft <= 0) {  // Advance to next round.
      actionsLeft = numActivePlayers;
      raisesAtRoundStart = numRaises;
      currentSeat = buttonSeat;

      if (++currentSeat >= gameInfo.getNumSeats()) {
        currentSeat = 0;
      }

      while (seatFolded[currentSeat]) {
        if (++currentSeat >= gameInfo.getNumSeats()) {
          currentSeat = 0;
        }
      }

      // Stage 1 adds the sampled turn, stage 2 adds the river and switches to the next bet size,
      // and stage 3 ends the hand.
      switch (stage) {
        case 1: {  // Flop
            for (int i = 0; i < gameInfo.getNumSeats(); i++) {
              seatCommitted[i] = false;
            }

            boardHand.addCard(turnCard);

            if (debugLogging) {
              logger.printLine(strings[14] + turnCard.toString());
            }

            stage++;
            break;
          }

        case 2: {  // Turn
            for (int i = 0; i < gameInfo.getNumSeats(); i++) {
              seatCommitted[i] = false;
            }

            boardHand.addCard(riverCard);

            if (debugLogging) {
              logger.printLine(strings[13] + riverCard.toString());
            }

            bigBet = gameInfo.getNextBigBet();
            stage++;
            break;
          }

        case 3: {  // River
            if (debugLogging) {
              logger.printLine(strings[15]);
            }

            return true;
          }
      }

      roundActive = false;
    }
    else {  // Advance to the next player.
      // Next unfolded seat clockwise, wrapping to 0.
      if (++currentSeat >= gameInfo.getNumSeats()) {
        currentSeat = 0;
      }

      while (seatFolded[currentSeat]) {
        if (++currentSeat >= gameInfo.getNumSeats()) {
          currentSeat = 0;
        }
      }
    }

    return false;
  }

  /**
   * Plays out the rest of the hand after the hero's action and returns the
   * hero's net result.
   *
   * @param action Hero action code
   */
  public double evaluateAction(int action) {
    // True until the hero's forced first action has been used; every later action, the hero's
    // included, comes from chooseAction.
    boolean heroActed = true;
    boolean showdownMode = false;
    // Chips the hero already has in the real pot; they are lost on a fold and subtracted at
    // showdown. Example: 5 already in, 20 added, a 100 pot won alone gives 100 - 25 = 75.
    double pendingToCall = gameInfo.getPlayer(heroSeat).getAmountInPot();

    roundActive = true;
    // Must be set before the loop so the forced action is applied to the hero's seat; refreshState
    // does not touch currentSeat.
    currentSeat = heroSeat;
    refreshState();

    while (!showdownMode) {
      int nextAction;

      if (heroActed) {
        nextAction = action;
        heroActed = false;
      }
      else {
        nextAction = chooseAction(currentSeat);
      }

      if ((nextAction == 2) && (numRaises >= 4)) {  // Cap raises at four.
        nextAction = 1;
      }

      if ((currentSeat == heroSeat) && (nextAction == 0)) {  // Hero folds only on a later street.
        // A fold on the real street becomes a call, and a later-street fold becomes a call with
        // probability aggression/4; otherwise the hero forfeits all chips invested.
        if ((stage == gameInfo.getStage()) || random.nextDouble() < (aggression / 4)) {
          nextAction = 1;
        }
        else {
          if (debugLogging) {
            logger.printLine(strings[0]);
          }

          return -1 * (heroInvestment + pendingToCall);
        }
      }

      if (applyAction(nextAction)) {
        showdownMode = true;
      }
    }

    // The board plus the hero's two cards is ranked, and then those two cards are removed so the
    // same Hand can be reused to rank each opponent.
    Hand holeHand = new Hand(boardHand);

    holeHand.addCard(holeCard1);
    holeHand.addCard(holeCard2);

    int heroRank = handEvaluator.rankHand(holeHand);

    holeHand.removeCard();
    holeHand.removeCard();

    // Visits every seat after the hero once, wrapping around and stopping on reaching the hero
    // again.
    int nextSeat = heroSeat + 1;

    if (nextSeat >= gameInfo.getNumSeats()) {
      nextSeat -= gameInfo.getNumSeats();
    }

    int ties = 1;

    while ((nextSeat != heroSeat) && (nextSeat < gameInfo.getNumSeats())) {
      if (!seatFolded[nextSeat]) {
        holeHand.addCard(opponentHands[nextSeat].getCard(1));
        holeHand.addCard(opponentHands[nextSeat].getCard(2));

        int opponentRank = handEvaluator.rankHand(holeHand);

        // One better opponent loses the hand for the hero; equal ranks split the pot. Example: a
        // pot of 120 with two opponents tying the hero gives ties = 3, so the hero gets 40 minus
        // investment.
        if (opponentRank > heroRank) {
          return -1 * (heroInvestment + pendingToCall);
        }
        else if (heroRank == opponentRank) {
          ties++;
        }

        holeHand.removeCard();
        holeHand.removeCard();
      }

      if (++nextSeat >= gameInfo.getNumSeats()) {
        nextSeat = 0;
      }
    }

    return (potSize / ties) - (heroInvestment + pendingToCall);
  }

  /**
   * Chooses a simulated opponent action.
   * <p>
   * Disallows folding when a check is available.
   */
  private int chooseAction(int seat) {
    // Depth 1 skips all evaluation and makes opponents call.
    if (simulationDepth == 1) return 1;

    int action;

    try {
      double equity = lookupEquity(opponentHands[seat].getCard(1),
                                   opponentHands[seat].getCard(2),
                                   boardHand);

      // The opponent's cached equity, a hand strength and the betting state are passed to
      // OutcomeMath.computeOutcome; the last two thresholds grow with table size, e.g. 6 players
      // gives 0.36 and 0.69. Any exception makes the action a call.
      action = OutcomeMath.computeOutcome(
                      EquityCalculator3.handStrength(opponentHands[seat].getCard(1), opponentHands[seat].getCard(2), boardHand),
                      0, equity,
                      amountToCall[seat], actionsLeft, stage, numRaises, seatCommitted[seat],
                      potSize, gameInfo.getEffectiveStack(),
                      true, 0.3 + (0.01 * numPlayers), 0.6 + (0.015 * numPlayers)).getAction();
    }
    catch (Exception ex) {
      action = 1;
    }

    if ((action == 0) && (amountToCall[seat] == 0)) action = 1;  // Never fold when checking is free.
    return action;
  }

  /**
   * Randomly distributes cards to the simulated players.
   * Returns the weight of the resulting deal.
   */
  public double sampleOpponents() {
    // Product of every opponent's range probability for the cards it was dealt.
    double dealProb = 1.0;

    // The board and the hero's cards are removed first, so random draws cannot repeat them.
    deck.reset();
    boardHand = new Hand(gameInfo.getBoard());
    deck.extractHand(boardHand);
    deck.extractCard(holeCard1);
    deck.extractCard(holeCard2);

    if (gameInfo.getStage() == 1) {  // Flop
      turnCard = deck.extractRandomCard();
      riverCard = deck.extractRandomCard();
    }
    else if (gameInfo.getStage() == 2) {  // Turn
      riverCard = deck.extractRandomCard();
    }

    for (int i = 0; i < gameInfo.getNumSeats(); i++) {
      if (gameInfo.inGame(i)) {
        if (i != heroSeat) {
          opponentHands[i].setCard(1, deck.extractRandomCard());
          opponentHands[i].setCard(2, deck.extractRandomCard());
          dealProb *= rangeModel.getSeat(i).getRange().probabilityOf(opponentHands[i].getCard(1), opponentHands[i].getCard(2));
        }
        else {
          opponentHands[i].setCard(1, holeCard1);
          opponentHands[i].setCard(2, holeCard2);
        }

        if (debugLogging) {
          logger.printLine(gameInfo.getPlayer(i).getName() + strings[1] + seatFolded[i] + strings[1] + opponentHands[i].getCard(1) + "" + opponentHands[i].getCard(2));
        }
      }
    }

    // A floor of 0.02 keeps deals outside the ranges in play and keeps totalWeight above zero.
    // Example: dealProb 0.5 gives 0.51, and 0 gives 0.02.
    return 0.02 + (0.98 * dealProb);
  }

  /**
   * Fetches a cached equity value or computes it on demand.
   */
  private double lookupEquity(Card card1, Card card2, Hand board) {
    // The cache key is the simulated stage, the two hole cards with the higher index first, and
    // whichever sampled future cards are on the board; real board cards are fixed for the whole
    // decision and so are left out.
    double equity = -1;
    StringBuffer hb = new StringBuffer(16);

    hb.append(this.stage);

    if (card1.getIndex() > card2.getIndex()) {
      hb.append(card1);
      hb.append(card2);
    }
    else {
      hb.append(card2);
      hb.append(card1);
    }

    if (gameInfo.getStage() == 1) {
      if (this.stage == 3) {
        if (turnCard.getIndex() >= riverCard.getIndex()) {
          hb.append(turnCard);
          hb.append(riverCard);
        }
        else {
          hb.append(riverCard);
          hb.append(turnCard);
        }
      }
      else if (this.stage == 2) {
        hb.append(turnCard);
      }
    }
    else if (this.stage == 3) {
      hb.append(riverCard);
    }

    String key = hb.toString();

    if (equityCache.containsKey(key)) {
      equity = ((Double) equityCache.get(key)).doubleValue();
    }
    else {
      // On the real street the range model's board ranks are used; on future streets a rank table
      // is built per board and cached under its sorted string, so the same cards in another order
      // share an entry.
      if (this.stage == gameInfo.getStage()) {
        equity = equityModel.computeEquity(card1, card2, board, OpponentRangeObserver.forGame(gameInfo).getBoardRanks());
        evaluations++;
      }
      else {
        Hand hs = new Hand(board);
        hs.sort();
        String bkey = hs.toString();
        NChoose2IntTable ranks = (NChoose2IntTable) handCache.get(bkey);

        if (ranks == null) {
          ranks = HandEvaluator.getRanks(board);
          handCache.put(bkey, ranks);
          tableBuilds++;
        }

        evaluations++;
        equity = equityModel.computeEquity(card1, card2, board, ranks);
      }

      equityCache.put(key, new Double(equity));
      cacheStores++;
    }

    cacheLookups++;

    double ev = equity;

    // Raises the equity to the power numActivePlayers - 1 to face every opponent at once. Example:
    // 0.6 with 3 active gives 0.36; with 2 or fewer active it is unchanged.
    for (int i = 0; i < (numActivePlayers - 2); i++) {
      equity *= ev;
    }

    return equity;
  }

  /**
   * Runs the Monte Carlo simulation for the hero's call and raise.
   * <p>
   * Returns {0, call EV, raise EV}, each relative to the current pot.
   *
   * @param iterations Number of simulation trials to run
   * @param timeoutMs  Maximum duration of the simulation
   * @param depth      Simulation depth; 1 makes opponents always call
   */
  public double[] simulate(int iterations, int timeoutMs, int depth) {
    double totalCall = 0;
    double totalRaise = 0;
    int trials = 0;
    double totalWeight = 0;

    simulationDepth = depth;
    // Allocated here, which is why sampleOpponents, evaluateAction and applyAction need simulate
    // to have run first.
    opponentHands = new Hand[gameInfo.getNumSeats()];
    seatFolded = new boolean[gameInfo.getNumSeats()];
    seatCommitted = new boolean[gameInfo.getNumSeats()];
    amountToCall = new double[gameInfo.getNumSeats()];
    seatState = new int[gameInfo.getNumSeats()];

    for (int i = 0; i < gameInfo.getNumSeats(); i++) {
      if (gameInfo.inGame(i)) {
        opponentHands[i] = new Hand();
      }
    }

    // Runs at least the requested number of trials, then keeps going until the timeout, counted
    // from construction, has passed.
    while ((trials < iterations) || ((trials >= iterations) && ((System.currentTimeMillis() - startTime) < timeoutMs))) {
      if (debugLogging) {
        Logger.waitForEnter();
      }

      if (debugLogging) {
        logger.printLine(strings[3] + trials);
      }

      double weight = sampleOpponents();

      if (debugLogging) {
        logger.printLine("");
      }

      if (debugLogging) {
        logger.printLine(strings[9]);
      }

      // The call and the raise are scored on the same deal and weight, so their difference does
      // not depend on which cards were dealt.
      double call = evaluateAction(1);
      double callValue = weight * call;

      if (debugLogging) {
        logger.printLine(strings[4] + callValue);
      }

      totalCall += callValue;

      if (debugLogging) {
        logger.printLine(strings[11]);
      }

      double raise = evaluateAction(2);
      double raiseValue = weight * raise;

      if (debugLogging) {
        logger.printLine(strings[4] + raiseValue);
      }

      totalRaise += raiseValue;
      trials++;
      totalWeight += weight;
      riverCard = null;
      turnCard = null;
    }

    // Weighted averages; if no trial ran, both come out as 0/0, which is NaN.
    double callAvg = totalCall / totalWeight;
    double raiseAvg = totalRaise / totalWeight;

    // Scaled by the real pot. Example: an average of 30 with a pot of 60 gives 0.5.
    double callProfit = callAvg / gameInfo.getTotalPotSize();
    double raiseProfit = raiseAvg / gameInfo.getTotalPotSize();

    // startTime now holds the elapsed milliseconds, which feed the log lines below.
    startTime = System.currentTimeMillis() - startTime;

    AppUtils.log(strings[10] + trials + strings[8] + Logger.round(startTime / 1000.0, 2) + strings[7] + Logger.round(trials / (startTime / 1000.0), 1) + strings[5]);
    AppUtils.log(strings[6] + Logger.round(callProfit, 2) + strings[2] + Logger.round(raiseProfit, 2) + "");

    double[] equity = new double[3];

    equity[0] = 0.0;
    equity[1] = callProfit;
    equity[2] = raiseProfit;
    equityCache.clear();
    // With both caches null, another simulate on this instance would throw NullPointerException.
    equityCache = null;
    handCache.clear();
    handCache = null;

    return equity;
  }

  public ActionWeights decide(int iterations, int timeoutMs, int depth) {
    double[] equity = simulate(iterations, timeoutMs, depth);

    callEv = equity[1];
    raiseEv = equity[2];

    // Results within 0.01 of zero are not treated as profitable.
    if ((callEv > 0.01) && (raiseEv < 0)) {
      return ActionWeights.CALL;
    }
    else if ((callEv < 0) && (raiseEv > 0.01)) {
      return ActionWeights.RAISE;
    }
    else if ((callEv > 0.01) && (raiseEv > 0.01)) {
      // When both are profitable, a better raise on the river with one player to act is taken
      // outright; otherwise cubing favours the larger value, e.g. 0.2 and 0.4 become 0.008 and
      // 0.064, a ratio of 1 to 8.
      if ((raiseEv > callEv) && gameInfo.isRiver() && gameInfo.getNumToAct() == 1) {
        return ActionWeights.RAISE;
      }

      ActionWeights weights = new ActionWeights(0, (callEv * callEv * callEv), (raiseEv * raiseEv * raiseEv));

      weights.normalize();
      AppUtils.log(strings[12] + weights);
      return weights;
    }
    else {
      // Nothing profitable: fold when the hero owes chips, otherwise check.
      return (gameInfo.getAmountToCall(heroSeat) > 0) ? ActionWeights.FOLD : ActionWeights.CALL;
    }
  }

  public void setAggression(double aggression) {
    this.aggression = aggression;
  }

  /**
   * Codes: 0 check, 1 call, 2 raise with nothing owed, 3 raise while facing a bet, -1 for anything
   * else.
   */
  private int toActionCode(int action, double amountToCall) {
    int state = -1;

    if ((action == 1) && (amountToCall == 0)) {
      state = 0;
    }
    else if ((action == 1) && (amountToCall > 0)) {
      state = 1;
    }
    else if ((action == 2) && (amountToCall == 0)) {
      state = 2;
    }
    else if ((action == 2) && (amountToCall > 0)) {
      state = 3;
    }

    return state;
  }

  /**
   * The real board plus any sampled turn or river added during the replay.
   */
  private Hand boardHand;
}

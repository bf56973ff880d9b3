package com.altenex;

import com.biotools.meerkat.Action;
import com.biotools.meerkat.Card;
import com.biotools.meerkat.GameInfo;
import com.biotools.meerkat.GameObserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Observes a replay of a hand record and builds a table-style text report
 * of the hand, with the actions of each player listed per street.
 */
public class HandHistoryReport implements GameObserver {
    /**
     * Constructor
     * @param hand the hand record to generate a report for
     * @param useReplays not used
     */
    public HandHistoryReport(HandRecord hand, boolean useReplays) {
        // init fields
        this.hand = hand;
        this.actions = new List[10][4];
        this.folded = new boolean[10];
        this.potSizes = new double[5];
        this.actionWidths = new int[4];

        // clear all action lists
        for (int player = 0; player < 10; player++) {
            for (int stage = 0; stage < 4; stage++) {
                actions[player][stage] = new ArrayList();
            }

            // no blind posts recorded
            folded[player] = false;
        }

        // reset pot sizes
        for (int stage = 0; stage < 5; stage++)
            potSizes[stage] = -1;

        // no action widths
        for (int stage = 0; stage < 4; stage++)
            actionWidths[stage] = 0;

        // replay the hand with this report as an observer
        ParserState parserState = new ParserState();
        parserState.setHandRecord(hand);
        ActionHistoryPlayer player = new HistoryAnalyzer(parserState);
        player.rewind();
        player.addObserver(this);
        player.setDelayEnabled(false);
        player.setAutoDeal(false);
        player.setFastMode(true);
        player.start();
        player.waitForCompletion();
    }

    /**
     * This method returns a string containing the action history report
     */
    @Override
    public String toString() {
        StringBuffer out = new StringBuffer();

        // intro
        if (summaryMode) {
            out.append(hand.getGameName() + labels[6] + hand.getHandId());
            out.append((hand.getName() == null ? "" : labels[8] + hand.getName()));
            out.append("\n" + (hand.isTournament() ? labels[5] : "") + labels[18] + hand.getStakes() + "");
            out.append(labels[12] + hand.getGameName());
            out.append("\n" + new SimpleDateFormat(labels[3]).format(new Date(hand.getTime())));
        } else if (liveMode) {
            out.append(hand.getGameName() + labels[4] + hand.getHandId());
            out.append((hand.getName() == null ? "" : labels[8] + hand.getName()));
            out.append('\n');
            out.append(labels[10] + hand.getStakes() + "");
        }
        if (summaryMode || liveMode) {
            out.append('\n');
            if (hand.getBoard() != null && hand.getBoard().size() > 0) {
                out.append(labels[11] + hand.getBoard());
                out.append('\n');
            }

            // pot amounts
            if (hand.getPot() > 0) {
                out.append(labels[9]);
                out.append(Action.formatCash(hand.getPot()));
                out.append('\n');
            }

            if (summaryMode) {
                // pot size info
                if (potSizes != null && potSizes.length > 0) {
                    out.append(labels[14]);
                    for (int i = 0; i < potSizes.length; i++) {
                        if (potSizes[i] > 0)
                            out.append(com.altenex.audio.Logger.padLeft(Action.formatCash(potSizes[i]), 10));
                    }
                    out.append('\n');
                }
            }
            out.append('\n');
        }

        // get maximum user name width
        int maxUserNameWidth = maxNameWidth(hand);

        // show each player
        for (int player = 0; player < 10; player++) {
            if (hand.getPlayerName(player) == null) continue;

            // player number
            out.append(com.altenex.audio.Logger.padLeft(((player + 1) + (hand.getButtonSeat() != player ?
                    labels[16] : labels[15])), 4));

            // player name
            out.append(com.altenex.audio.Logger.padRight(hand.getPlayerName(player) + (hand.getButtonSeat() != player ?
                    labels[7] : labels[2]), maxUserNameWidth + 2));

            // make sure he was a player in the hand
            if (!hand.isPlaying(player)) {
                // not in the hand
                out.append(labels[17]);
            } else {
                // show if the player posted the blind or not
                if (folded[player])
                    out.append("P");
                else
                    out.append(" ");

                // show his actions
                for (int stage = 0; stage < 4; stage++) {
                    ArrayList acts = (ArrayList) actions[player][stage];
                    StringBuffer prefix = new StringBuffer(labels[7]);
                    if (stage == 0) {
                        if (player < hand.nextSeat(hand.getBigBlindSeat()))
                            prefix.append(" ");
                    } else if (player <= hand.getButtonSeat())
                        prefix.append(" ");
                    out.append(com.altenex.audio.Logger.padRight((prefix + formatActions(acts)),
                            actionWidths[stage] + 3));
                }
                out.append(labels[7]);

                // initial bankroll
                out.append(com.altenex.audio.Logger.padLeft(Action.formatCash(hand.getStartValue(player)), 10));

                // winnings
                out.append(com.altenex.audio.Logger.padLeft(Action.formatCash(hand.getAmount(player)), 10));

                // cards held, if available
                out.append(labels[7] + hand.getHand(player));
            }

            // newline
            out.append('\n');
        }

        // show miscellaneous amounts
        if (showTotals) {
            if (hand.getRake() > 0) {
                // add an extra player row
                out.append(com.altenex.audio.Logger.padLeft(" ", 4));
                out.append(com.altenex.audio.Logger.padRight(labels[13], maxUserNameWidth + 2));
                out.append(" ");

                // empty columns for each street
                for (int stage = 0; stage < 4; stage++)
                    out.append(com.altenex.audio.Logger.padRight("", actionWidths[stage] + 3));

                // total amount column
                out.append(labels[7]);
                out.append(com.altenex.audio.Logger.padLeft("", 10));
                out.append(com.altenex.audio.Logger.padLeft(Action.formatCash(hand.getRake()), 10));
                out.append('\n');
            }
        }

        // done
        out.append('\n');
        return out.toString();
    }

    /**
     * Returns the maximum width of any player's name
     * @param hand the hand to determine that information for
     * @return the maximum width of any user's name in the given hand
     */
    private static int maxNameWidth(HandRecord hand) {
        int max = 0;
        for (int player = 0; player < 10; player++) {
            if (hand.getPlayerName(player) != null && hand.getPlayerName(player).length() > max)
                max = hand.getPlayerName(player).length();
        }
        return max;
    }

    /**
     * Adds an action to a player/stage in the actions list
     * @param player the player
     * @param stage the stage
     * @param action the action
     */
    public void recordAction(int player, int stage, Action action) {
        // posted the blind?
        if (action.equivalent(Action.postBlindAction(hand.getBigBlind()))) {
            folded[player] = true;
        } else {
            // otherwise, add it to the list
            actions[player][stage].add(action);
            if (actions[player][stage].size() > actionWidths[stage])
                actionWidths[stage]++;
        }
    }

    /**
     * Formats a list of actions into a text string
     * @param actions the actions
     * @return a string representing those actions
     */
    private static String formatActions(ArrayList actions) {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < actions.size(); i++) {
            out.append(actionSymbol((Action) actions.get(i)));
        }
        return out.toString();
    }

    /**
     * Returns the text used in the report for the given action
     * @param action the action
     * @return a string representing the given action
     */
    private static String actionSymbol(Action action) {
        switch (action.getType()) {
            case 0: return "f";
            case 1: return "k";
            case 2: return "c";
            case 3: return "b";
            case 4: return "r";
            case 5: return "s";
            case 6: return "B";
            case 7: return "p";
            case 8: return "a";
            case 9: return "m";
            case 10: return "A";
            case 11: return "o";
            default: return "?";
        }
    }

    // GameObserver callbacks
    @Override
    public void gameStartEvent(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    @Override
    public void actionEvent(int player, Action action) {
        recordAction(player, gameInfo.getStage(), action);
    }

    @Override
    public void stageEvent(int stage) {
        if (stage > 0)
            potSizes[stage - 1] = gameInfo.getTotalPotSize();
    }

    @Override
    public void gameOverEvent(){
        potSizes[4] = gameInfo.getTotalPotSize();
    }

    @Override
    public void dealHoleCardsEvent() { }
    @Override
    public void gameStateChanged() { }
    @Override
    public void showdownEvent(int player, Card card1, Card card2) { }
    @Override
    public void winEvent(int player, double amount, String handDescription) { }

    /**
     * Generates and returns an action history report for the given hand. If an error
     * occurs, returns a description of the error and the hand instead.
     * @param hand the hand to generate a report for
     * @param fromActions passed on to the constructor
     * @return a string representing the action history report for the given hand
     */
    public static String generate(HandRecord hand, boolean fromActions) {
        try {
            return new HandHistoryReport(hand, fromActions).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return labels[0] + e + labels[1] + hand;
        } catch (AssertionError e) {
            e.printStackTrace();
            return labels[0] + e + labels[1] + hand;
        }
    }

    // the hand to generate a history report for
    private HandRecord hand;

    // contains all the actions for a hand
    private List[][] actions;

    // record of players whose action matched the blind post
    private boolean[] folded;

    // the size of the pot in each street
    private double[] potSizes;

    // the largest number of actions any player took in each street
    private int[] actionWidths;

    // the game info for the current game
    private GameInfo gameInfo;

    private static final String[] labels;
    private static boolean summaryMode;
    private static boolean liveMode;
    private static boolean showTotals;

    static {
        char[] ai = "Z>1!,|{'/7d>%t~".toCharArray();
        int l = ai.length;

        for (int i = 0; l > i; i++) {
            switch (i % 5) {
                case 0:
                    ai[i] ^= 8;
                    break;
                case 1:
                    ai[i] ^= 91;
                    break;
                case 2:
                    ai[i] ^= 65;
                    break;
                case 3:
                    ai[i] ^= 78;
                    break;
                default:
                    ai[i] ^= 94;
                    break;
            }
        }

        String[] label = new String[20];
        label[0] = (new String(ai)).intern();
        ai = "\u0002".toCharArray();
        l = ai.length;
        byte num = 1;

        for (int i = 0; l > i; i++) {
            switch (i % 5) {
                case 0:
                    ai[i] ^= 8;
                    break;
                case 1:
                    ai[i] ^= 91;
                    break;
                case 2:
                    ai[i] ^= 65;
                    break;
                case 3:
                    ai[i] ^= 78;
                    break;
                default:
                    ai[i] ^= 94;
                    break;
            }
        }

        label[num] = (new String(ai)).intern();
        num = 2;
        ai = "\"".toCharArray();
        l = ai.length;

        for (int i = 0; l > i; i++) {
            switch (i % 5) {
                case 0:
                    ai[i] ^= 8;
                    break;
                case 1:
                    ai[i] ^= 91;
                    break;
                case 2:
                    ai[i] ^= 65;
                    break;
                case 3:
                    ai[i] ^= 78;
                    break;
                default:
                    ai[i] ^= 94;
                    break;
            }
        }

        label[num] = (new String(ai)).intern();
        num = 3;
        ai = "".toCharArray();
        l = ai.length;

        for (int i = 0; l > i; i++) {
            switch (i % 5) {
                case 0:
                    ai[i] ^= 8;
                    break;
                case 1:
                    ai[i] ^= 91;
                    break;
                case 2:
                    ai[i] ^= 65;
                    break;
                case 3:
                    ai[i] ^= 78;
                    break;
                default:
                    ai[i] ^= 94;
                    break;
            }
        }

        label[num] = (new String(ai)).intern();
        num = 4;
        ai = "(\u0013  :(x".toCharArray();
        l = ai.length;

        for (int i = 0; l > i; i++) {
            switch (i % 5) {
                case 0:
                    ai[i] ^= 8;
                    break;
                case 1:
                    ai[i] ^= 91;
                    break;
                case 2:
                    ai[i] ^= 65;
                    break;
                case 3:
                    ai[i] ^= 78;
                    break;
                default:
                    ai[i] ^= 94;
                    break;
            }
        }

        label[num] = (new String(ai)).intern();
        num = 5;
        ai = "".toCharArray();
        l = ai.length;

        for (int i = 0; l > i; i++) {
            switch (i % 5) {
                case 0:
                    ai[i] ^= 8;
                    break;
                case 1:
                    ai[i] ^= 91;
                    break;
                case 2:
                    ai[i] ^= 65;
                    break;
                case 3:
                    ai[i] ^= 78;
                    break;
                default:
                    ai[i] ^= 94;
                    break;
            }
        }

        label[num] = (new String(ai)).intern();
        num = 6;
        ai = "".toCharArray();
        l = ai.length;

        for (int i = 0; l > i; i++) {
            switch (i % 5) {
                case 0:
                    ai[i] ^= 8;
                    break;
                case 1:
                    ai[i] ^= 91;
                    break;
                case 2:
                    ai[i] ^= 65;
                    break;
                case 3:
                    ai[i] ^= 78;
                    break;
                default:
                    ai[i] ^= 94;
                    break;
            }
        }

        label[num] = (new String(ai)).intern();
        num = 7;
        ai = "(".toCharArray();
        l = ai.length;

        for (int i = 0; l > i; i++) {
            switch (i % 5) {
                case 0:
                    ai[i] ^= 8;
                    break;
                case 1:
                    ai[i] ^= 91;
                    break;
                case 2:
                    ai[i] ^= 65;
                    break;
                case 3:
                    ai[i] ^= 78;
                    break;
                default:
                    ai[i] ^= 94;
                    break;
            }
        }

        label[num] = (new String(ai)).intern();
        num = 8;
        ai = "${".toCharArray();
        l = ai.length;

        for (int i = 0; l > i; i++) {
            switch (i % 5) {
                case 0:
                    ai[i] ^= 8;
                    break;
                case 1:
                    ai[i] ^= 91;
                    break;
                case 2:
                    ai[i] ^= 65;
                    break;
                case 3:
                    ai[i] ^= 78;
                    break;
                default:
                    ai[i] ^= 94;
                    break;
            }
        }

        label[num] = (new String(ai)).intern();
        num = 9;
        ai = "X45n".toCharArray();
        l = ai.length;

        for (int i = 0; l > i; i++) {
            switch (i % 5) {
                case 0:
                    ai[i] ^= 8;
                    break;
                case 1:
                    ai[i] ^= 91;
                    break;
                case 2:
                    ai[i] ^= 65;
                    break;
                case 3:
                    ai[i] ^= 78;
                    break;
                default:
                    ai[i] ^= 94;
                    break;
            }
        }

        label[num] = (new String(ai)).intern();
        num = 10;
        ai = "[/ %;{{".toCharArray();
        l = ai.length;

        for (int i = 0; l > i; i++) {
            switch (i % 5) {
                case 0:
                    ai[i] ^= 8;
                    break;
                case 1:
                    ai[i] ^= 91;
                    break;
                case 2:
                    ai[i] ^= 65;
                    break;
                case 3:
                    ai[i] ^= 78;
                    break;
                default:
                    ai[i] ^= 94;
                    break;
            }
        }

        label[num] = (new String(ai)).intern();
        num = 11;
        ai = "J4 <:(".toCharArray();
        l = ai.length;

        for (int i = 0; l > i; i++) {
            switch (i % 5) {
                case 0:
                    ai[i] ^= 8;
                    break;
                case 1:
                    ai[i] ^= 91;
                    break;
                case 2:
                    ai[i] ^= 65;
                    break;
                case 3:
                    ai[i] ^= 78;
                    break;
                default:
                    ai[i] ^= 94;
                    break;
            }
        }

        label[num] = (new String(ai)).intern();
        num = 12;
        ai = "".toCharArray();
        l = ai.length;

        for (int i = 0; l > i; i++) {
            switch (i % 5) {
                case 0:
                    ai[i] ^= 8;
                    break;
                case 1:
                    ai[i] ^= 91;
                    break;
                case 2:
                    ai[i] ^= 65;
                    break;
                case 3:
                    ai[i] ^= 78;
                    break;
                default:
                    ai[i] ^= 94;
                    break;
            }
        }

        label[num] = (new String(ai)).intern();
        num = 13;
        ai = "Z:*+".toCharArray();
        l = ai.length;

        for (int i = 0; l > i; i++) {
            switch (i % 5) {
                case 0:
                    ai[i] ^= 8;
                    break;
                case 1:
                    ai[i] ^= 91;
                    break;
                case 2:
                    ai[i] ^= 65;
                    break;
                case 3:
                    ai[i] ^= 78;
                    break;
                default:
                    ai[i] ^= 94;
                    break;
            }
        }

        label[num] = (new String(ai)).intern();
        num = 14;
        ai = "".toCharArray();
        l = ai.length;

        for (int i = 0; l > i; i++) {
            switch (i % 5) {
                case 0:
                    ai[i] ^= 8;
                    break;
                case 1:
                    ai[i] ^= 91;
                    break;
                case 2:
                    ai[i] ^= 65;
                    break;
                case 3:
                    ai[i] ^= 78;
                    break;
                default:
                    ai[i] ^= 94;
                    break;
            }
        }

        label[num] = (new String(ai)).intern();
        num = 15;
        ai = "J".toCharArray();
        l = ai.length;

        for (int i = 0; l > i; i++) {
            switch (i % 5) {
                case 0:
                    ai[i] ^= 8;
                    break;
                case 1:
                    ai[i] ^= 91;
                    break;
                case 2:
                    ai[i] ^= 65;
                    break;
                case 3:
                    ai[i] ^= 78;
                    break;
                default:
                    ai[i] ^= 94;
                    break;
            }
        }

        label[num] = (new String(ai)).intern();
        num = 16;
        ai = "(".toCharArray();
        l = ai.length;

        for (int i = 0; l > i; i++) {
            switch (i % 5) {
                case 0:
                    ai[i] ^= 8;
                    break;
                case 1:
                    ai[i] ^= 91;
                    break;
                case 2:
                    ai[i] ^= 65;
                    break;
                case 3:
                    ai[i] ^= 78;
                    break;
                default:
                    ai[i] ^= 94;
                    break;
            }
        }

        label[num] = (new String(ai)).intern();
        num = 17;
        ai = "(5.:~a5a:6m{)/0l".toCharArray();
        l = ai.length;

        for (int i = 0; l > i; i++) {
            switch (i % 5) {
                case 0:
                    ai[i] ^= 8;
                    break;
                case 1:
                    ai[i] ^= 91;
                    break;
                case 2:
                    ai[i] ^= 65;
                    break;
                case 3:
                    ai[i] ^= 78;
                    break;
                default:
                    ai[i] ^= 94;
                    break;
            }
        }

        label[num] = (new String(ai)).intern();
        num = 18;
        ai = "".toCharArray();
        l = ai.length;

        for (int i = 0; l > i; i++) {
            switch (i % 5) {
                case 0:
                    ai[i] ^= 8;
                    break;
                case 1:
                    ai[i] ^= 91;
                    break;
                case 2:
                    ai[i] ^= 65;
                    break;
                case 3:
                    ai[i] ^= 78;
                    break;
                default:
                    ai[i] ^= 94;
                    break;
            }
        }

        label[num] = (new String(ai)).intern();
        num = 19;
        ai = "(pa".toCharArray();
        l = ai.length;

        for (int i = 0; l > i; i++) {
            switch (i % 5) {
                case 0:
                    ai[i] ^= 8;
                    break;
                case 1:
                    ai[i] ^= 91;
                    break;
                case 2:
                    ai[i] ^= 65;
                    break;
                case 3:
                    ai[i] ^= 78;
                    break;
                default:
                    ai[i] ^= 94;
                    break;
            }
        }

        label[num] = (new String(ai)).intern();
        labels = label;
        summaryMode = false;
        liveMode = true;
        showTotals = true;
    }
}

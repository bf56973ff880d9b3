package com.altenex;

import com.biotools.meerkat.Action;
import com.biotools.meerkat.Card;
import com.altenex.settings.AmountComparator;

import java.util.ArrayList;
import java.util.List;

public class PlayerRecord {
    private String playerName;
    private int seatIndex = -1;
    private double stack;
    private double invested;
    private double deadMoney;
    private double winnings;
    private List actionsByRound;
    private Card holeCard1;
    private Card holeCard2;
    private double currentBet;
    private HandHistory table;
    boolean sittingIn = false;
    boolean actedThisRound = false;
    boolean allIn = false;
    private String lastAction;
    private int roundIndex = -1;
    private int actionIndex = 0;
    private static final String[] decodedStrings;

    static {
        String[] encoded = {"5\u0017^\u0006\u0012?\u001dXRA8\u0014\nR\u00092RKK\u000e\"\u001c^", "5\u0017^\u0006\u00032\u001eEQA#\u001aO\u0006\u00032\u0006\nR\u000ew\u0011KJ\r", "4\u001aOE\nw\u0014KE\u00089\u0015\nGA5\u0017^", "6\u001fES\u000f#RGO\u0012$\u001bDA", "5\u001eCH\u0005w\u001dL\u0006\u00149\u0019DI\u00169RYO\u001b2", "4\u001aOE\nw\u0014KE\u00089\u0015\nGA5\u0017^\u0006\u00001\u0006OTA#\u001aO\u0006\u0007;\u001dZ", "9\u001d\nD\u00080RHJ\u00089\u0016\nU\u0008-\u0017", "4\u001aOE\nw\u0014KE\u00089\u0015\nGA%\u0013CU\u0004", "\"\u001cAH\u000e \u001c\nG\u0002#\u001bEHA", "%\u0013CU\u0004w\u001eKT\u00062\u0000\nR\u00096\u001c\nR\u00092RYR\u00004\u0019", "$\u001fKJ\rw\u0013DBA5\u001bM\u0006\u0003;\u001bDB\u0012w\u0016E\u0006\u000f8\u0006\nG\u00053R_V", "9\u001d\nU\u000c6\u001eF\u0006\u0003;\u001bDBA$\u001bPC", "w)", "\nRDC\u0015w", "mR", "'\u0007^\u0006\u00089RGI\u00132R^N\u00009R^N\u0004w\u0001^G\u0002<", "$\u0002OH\u0015w\u001fET\u0004w\u0006BG\u000fw\u0006BCA$\u0006KE\n", ":\u001dXCA#\u001aKHA#\u0005E\u0006\u00098\u001eO\u0006\u00026\u0000NU"};
        decodedStrings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            decodedStrings[index] = decode(encoded[index]);
        }
    }

    // Reverses the XOR masking applied to the message texts.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 87;
                    break;
                case 1:
                    key = 114;
                    break;
                case 2:
                    key = 42;
                    break;
                case 3:
                    key = 38;
                    break;
                default:
                    key = 97;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    public PlayerRecord(HandHistory table, int seatIndex) {
        this.seatIndex = seatIndex;
        this.actionsByRound = new ArrayList();
        this.winnings = 0.0D;
        this.currentBet = 0.0;
        this.invested = 0.0;
        this.deadMoney = 0.0;
        this.table = table;
    }

    public boolean sameAs(PlayerRecord other) {
        if (!other.playerName.equalsIgnoreCase(this.playerName)) {
            return false;
        } else if (other.hasAnyAction() != this.hasAnyAction()) {
            return false;
        } else if (!other.hasAnyAction()) {
            return true;
        } else if (AmountComparator.compare(other.stack, this.stack) != 0) {
            return false;
        } else if (AmountComparator.compare(Math.abs(other.getNetContribution() - this.getNetContribution()), this.table.getStake()) > 0) {
            return false;
        } else {
            int round = 0;

            while(true) {
                if (round >= other.actionsByRound.size()) {
                    if (other.holeCard1 == null || other.holeCard1.equals(this.holeCard1)) {
                        if (other.holeCard2 == null || other.holeCard2.equals(this.holeCard2)) {
                            if (AmountComparator.compare(other.currentBet, this.currentBet) != 0) {
                                return false;
                            } else if (other.sittingIn != this.sittingIn) {
                                return false;
                            } else if (other.actedThisRound != this.actedThisRound) {
                                return false;
                            } else if (other.allIn != this.allIn) {
                                return false;
                            } else if (other.lastAction == null || other.lastAction.equalsIgnoreCase(this.lastAction)) {
                                return other.roundIndex != this.roundIndex ? false : other.actionIndex == this.actionIndex;
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }

                int index = 0;

                while(index < ((List)other.actionsByRound.get(round)).size()) {
                    if (round < this.actionsByRound.size() && index < ((List)this.actionsByRound.get(round)).size() && ((Action)((List)other.actionsByRound.get(round)).get(index)).equivalent((Action)((List)this.actionsByRound.get(round)).get(index))) {
                        ++index;
                        continue;
                    }

                    return false;
                }

                ++round;
            }
        }
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(this.playerName + " " + this.stack + " ");
        buffer.append("" + this.holeCard1 + "" + this.holeCard2 + decodedStrings[12]);

        for(int round = 0; round < this.actionsByRound.size(); ++round) {
            List actions = (List)this.actionsByRound.get(round);

            for(int index = 0; index < actions.size(); ++index) {
                buffer.append(actions.get(index));
            }

            if (actions.size() > 0) {
                buffer.append("");
            }
        }

        buffer.append(decodedStrings[13]);
        buffer.append(this.getNetContribution());
        return buffer.toString();
    }

    private List currentRoundActions() {
        if (this.actionsByRound.size() < this.table.getStreetIndex() + 1) {
            this.actionsByRound.add(new ArrayList());
        }

        try {
            return (List)this.actionsByRound.get(this.table.getStreetIndex());
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    private double availableChips() {
        return this.stack - this.invested - this.deadMoney;
    }

    private double clampBet(double amount) {
        this.currentBet = Math.min(amount, this.availableChips());
        double committed = Math.max(this.table.getCommitted(), this.currentBet);
        this.table.setCommitted(committed);
        return this.currentBet;
    }

    private double commitBet(double amount) {
        return this.placeBet(amount, true);
    }

    private double placeBet(double amount, boolean allowShort) {
        this.currentBet = Math.min(amount, this.availableChips());
        if (this.currentBet != amount) {
            if (allowShort) {
                this.table.setCallAmount(amount);
                this.table.setCommitted(Math.min(this.table.getCommitted(), this.currentBet));
                return this.currentBet;
            }

            this.reportError(decodedStrings[0]);
        }

        if (AmountComparator.compare(this.table.getCommitted(), this.currentBet) > 0) {
            this.reportError(decodedStrings[1]);
        }

        double committed = Math.min(this.table.getCallAmount(), amount);
        this.table.setCommitted(committed);
        double callAmount = Math.max(this.table.getCallAmount(), amount);
        this.table.setCallAmount(callAmount);
        return this.currentBet;
    }

    public void recordAction(String actionType, double amount) {
        if (Double.isNaN(amount)) {
            this.reportError(decodedStrings[3]);
        }

        List actions = this.currentRoundActions();
        if (actions == null) {
            return;
        }

        // Infer the kind of blind from the posted amount.
        if (actionType.equals("posts")) {
            if (AmountComparator.compare(amount, this.table.getEffectiveStack()) == 0) {
                actionType = "posts big blind";
            } else if (amount == this.table.getPot()) {
                actionType = "small blind";
            } else if (AmountComparator.compare(amount, this.table.getPot() + this.table.getEffectiveStack()) == 0) {
                actionType = "posts small & big blinds";
            } else if (AmountComparator.compare(amount, this.table.getEffectiveStack()) < 0) {
                actionType = "posts dead blind";
            } else if (AmountComparator.compare(amount, this.table.getEffectiveStack() + this.table.getPot()) < 0) {
                actionType = "posts dead blind";
            } else {
                this.reportError(decodedStrings[4]);
            }
        }

        if (actionType.equals("posts small blind") || actionType.equals("small blind")) {
            if (this.table.getSmallBlindSeat() == this.seatIndex) {
                this.setActed(true);
                double smallBlind = this.table.getPot();
                if (smallBlind == (double)-1.0F) {
                    this.reportError(decodedStrings[11]);
                }

                actions.add(Action.smallBlindAction(this.placeBet(smallBlind, true)));
                return;
            }

            actionType = "posts dead blind";
        }

        if (actionType.equals("posts big blind") || actionType.equals("big blind")) {
            this.setAllIn(true);
            double bigBlind = this.table.getEffectiveStack();
            if (bigBlind == (double)-1.0F) {
                this.reportError(decodedStrings[6]);
            }

            // the amount posted: short of the blind when all in
            actions.add(Action.bigBlindAction(this.placeBet(actionType.equals("posts big blind") ? amount : bigBlind, true)));
            return;
        }

        if (actionType.equals("posts dead blind")) {
            this.setActed(true);
            this.deadMoney = amount;
            actions.add(Action.postDeadBlindAction(amount));
            return;
        }

        if (actionType.equals("posts small & big blinds")) {
            this.setActed(true);
            this.setAllIn(true);
            if (AmountComparator.compare(this.table.getPot() + this.table.getEffectiveStack(), amount) != 0) {
                this.reportError(decodedStrings[10]);
            }

            this.deadMoney = this.table.getPot();
            actions.add(Action.postDeadBlindAction(this.table.getPot()));
            double bigBlind = this.table.getEffectiveStack();
            if (bigBlind == (double)-1.0F) {
                this.reportError(decodedStrings[6]);
            }

            actions.add(Action.bigBlindAction(this.placeBet(bigBlind, true)));
            return;
        }

        if (actionType.equals("folds")) {
            actions.add(Action.foldAction(this.table.getCallAmount()));
            return;
        }

        if (actionType.equals("calls") || actionType.equals("call")) {
            actions.add(Action.callAction(this.clampBet(this.table.getCallAmount())));
            return;
        }

        if (actionType.equals("checks") || actionType.equals("check")) {
            // a check faces a bet above the seat's own (a blind all in short may leave none)
            if (AmountComparator.compare(this.table.getCallAmount(), this.currentBet) > 0) {
                if (this.table.getStreetIndex() != 0) {
                    this.reportError(decodedStrings[5]);
                } else if (this.hasAnyAction() && !this.isAllIn()) {
                    this.reportError(decodedStrings[7]);
                } else if (this.table.getCallAmount() != this.table.getEffectiveStack()) {
                    this.reportError(decodedStrings[2]);
                } else if (!this.hasAnyAction() || !this.isAllIn()) {
                    this.recordAction("big blind", 0.0);
                }
            }

            actions.add(Action.checkAction());
            return;
        }

        if (actionType.equals("bets") || actionType.equals("bet")) {
            if (this.table.getCallAmount() > 0.0) {
                actionType = "bets into";
            } else {
                actions.add(Action.betAction(this.commitBet(amount)));
                return;
            }
        }

        if (actionType.equals("bets into")) {
            if (this.currentBet + amount - this.table.getCallAmount() > (double)0.0F) {
                actionType = "raises adding";
            } else {
                actions.add(Action.callAction(this.clampBet(this.table.getCallAmount())));
                return;
            }
        }

        boolean isRaise = false;
        double raiseBy = (double)0.0F;
        if (actionType.equals("raises")) {
            isRaise = true;
            raiseBy = amount - this.table.getCallAmount();
        }

        if (actionType.equals("raises by")) {
            isRaise = true;
            raiseBy = amount;
        }

        if (actionType.equals("raises adding")) {
            isRaise = true;
            raiseBy = this.currentBet + amount - this.table.getCallAmount();
        }

        if (isRaise) {
            double maxRaise = this.availableChips() - this.table.getCallAmount();
            if (AmountComparator.compare(raiseBy, maxRaise) > 0) {
                this.reportError(decodedStrings[9]);
            }

            double toCall = this.table.getCallAmount();
            this.commitBet(toCall + raiseBy);
            actions.add(Action.raiseAction(toCall, raiseBy));
            return;
        }

        this.reportError(decodedStrings[8] + actionType);
    }

    public void updateCurrentBet(double bet) {
        if (AmountComparator.compare(this.currentBet, bet) > 0) {
            this.currentBet = bet;
        }

    }

    public void collectBets() {
        this.invested += this.currentBet;
        if (AmountComparator.compare(this.invested, this.stack) > 0) {
            this.reportError(decodedStrings[15]);
        }

        this.currentBet = (double)0.0F;
    }

    public double getCurrentBet() {
        return this.currentBet;
    }

    public void addCard(Card card) {
        if (this.holeCard1 == null) {
            this.holeCard1 = card;
        } else if (this.holeCard2 == null) {
            this.holeCard2 = card;
        } else {
            this.reportError(decodedStrings[17]);
        }

    }

    public void setHoleCards(Card first, Card second) {
        this.holeCard1 = first;
        this.holeCard2 = second;
    }

    public Card getHoleCard(int number) {
        if (number == 1) {
            return this.holeCard1;
        } else {
            return number == 2 ? this.holeCard2 : null;
        }
    }

    public boolean hasAnyAction() {
        return this.getAction(0, 0) != null;
    }

    public Action getAction(int round, int index) {
        if (round >= this.actionsByRound.size()) {
            return null;
        } else {
            List actions = (List)this.actionsByRound.get(round);
            return index >= actions.size() ? null : (Action)actions.get(index);
        }
    }

    public Action advanceAction(int round) {
        Action action = null;
        if (round - 1 == this.roundIndex) {
            this.roundIndex = round;
            this.actionIndex = 0;
        } else if (round != this.roundIndex) {
            return action;
        } else {
            ++this.actionIndex;
        }

        try {
            action = (Action)((List)this.actionsByRound.get(round)).get(this.actionIndex);
            return action;
        } catch (IndexOutOfBoundsException e) {
            return action;
        }
    }

    public boolean isLastAction() {
        if (this.roundIndex != this.actionsByRound.size() - 1) {
            return false;
        } else {
            return this.actionIndex == ((List)this.actionsByRound.get(this.roundIndex)).size() - 1;
        }
    }

    public Action getFinalAction() {
        return this.roundIndex == 3 ? (Action)((List)this.actionsByRound.get(3)).get(this.actionIndex) : null;
    }

    public double getInvested() {
        return this.invested;
    }

    public double getStack() {
        return this.stack;
    }

    void setStack(double stack) {
        this.stack = stack;
    }

    public String getPlayerName() {
        return this.playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void addToWinnings(double amount) {
        this.winnings += amount;
    }

    public double getWinnings() {
        return this.winnings;
    }

    public double getNetContribution() {
        return this.winnings - this.invested - this.deadMoney;
    }

    public boolean isAllIn() {
        return this.allIn;
    }

    public void setAllIn(boolean allIn) {
        this.allIn = allIn;
    }

    public boolean isActed() {
        return this.actedThisRound;
    }

    public void setActed(boolean acted) {
        this.actedThisRound = acted;
    }

    public boolean isStackSpent() {
        if (AmountComparator.compare(this.invested + this.deadMoney, this.stack) > 0) {
            this.reportError(decodedStrings[16]);
        }

        return AmountComparator.compare(this.stack, this.invested + this.deadMoney) <= 0;
    }

    private void reportError(String message) {
        this.table.addError("" + this.getPlayerName() + decodedStrings[14] + message);
    }

}

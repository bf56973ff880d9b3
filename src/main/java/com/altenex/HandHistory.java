package com.altenex;

import com.biotools.meerkat.Card;
import com.altenex.settings.AmountComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * Represents one game, stores game state
 */
public class HandHistory implements Comparable {
    private String tableName;
    private String playerName;
    private String opponentName;
    private long handId = -1;       // hand reference value
    private Date handDate;          // hand date
    private PlayerRecord[] seats;           // array of seats
    private int button = -1;      // table position
    private int smallBlindSeat=-1;  // table position
    private int firstSeat=-1;       // table position
    private int lastRaiseSeat=-1;   // position of last raise
    private double stake = -1;
    private double pot=-1;
    private double effectiveStack=-1;
    private double bet=-1;
    private double raise=-1;
    private Card[] communityCards;
    private boolean showdown;
    private int streetIndex;
    private int actionType=-1;      // action type
    private int position=-1;        // position
    private double callAmount;
    private double committed;
    private boolean valid=true;
    private String errors="";
    ArrayList actions = new ArrayList();
    private boolean finished;
    private double endStack=-1;
    private double startStack;

    public boolean matches(HandHistory g) {
        // compare keys and other values
        if (!g.playerName.equalsIgnoreCase(this.playerName))
            return false;
        if (g.opponentName!=null && !g.opponentName.equalsIgnoreCase(this.opponentName))
            return false;
        if (g.handId!=this.handId)
            return false;
        if (g.handDate.compareTo(this.handDate)!=0)
            return false;
        if (g.button!=this.button)
            return false;
        if (g.smallBlindSeat!=this.smallBlindSeat)
            return false;
        if (g.firstSeat!= this.firstSeat)
            return false;
        if (g.lastRaiseSeat!=this.lastRaiseSeat)
            return false;
        if (AmountComparator.compare(g.stake,this.stake)!=0)
            return false;
        if (AmountComparator.compare(g.pot,this.pot)!=0)
            return false;
        if (AmountComparator.compare(g.effectiveStack ,this.effectiveStack )!=0)
            return false;
        for (int i=0;i<this.communityCards.length;i++)
            if (g.communityCards[i]!=null && !g.communityCards[i].equals(this.communityCards[i]))
                return false;
        if (g.streetIndex!=this.streetIndex)
            return false;
        // only whether the action type is 0 is compared
        if ((g.actionType==0)!=(this.actionType==0))
            return false;
        if (g.position!=this.position)
            return false;
        if (AmountComparator.compare(g.callAmount,this.callAmount)!=0)
            return false;
        if (AmountComparator.compare(g.committed,this.committed)!=0)
            return false;
        if (g.finished!=this.finished)
            return false;
        if (AmountComparator.compare(g.endStack,this.endStack)!=0)
            return false;
        if (AmountComparator.compare(g.startStack,this.startStack)!=0)
            return false;
        for (int i=0;i<this.seats.length;i++)
            if (this.seats[i]!=null && !this.seats[i].sameAs(g.seats[i]))
                return false;

        return true;

    }

    // returns game description
    public String toString()
    {
        StringBuffer data = new StringBuffer();

        data.append(STRINGS[16]+handId+"");
        data.append(STRINGS[8]+handDate+"");
        data.append(STRINGS[10]+playerName+"");
        data.append(STRINGS[15]+button+"");
        data.append(STRINGS[12]+opponentName+"");
        data.append(STRINGS[17]+pot+"");
        data.append(STRINGS[6]+effectiveStack+"\n");

        // collect community cards
        data.append(STRINGS[11]);
        for (int i=0;i<communityCards.length;i++)
            if (communityCards[i]==null)
                data.append(STRINGS[13]);
            else
                data.append(communityCards[i]);

        // collect action history
        data.append(STRINGS[9]);
        int streetIndex = 0;
        for (int i=0;i<actions.size();i++) {
           Position p = (Position)actions.get(i);
           if (p.row!=streetIndex) {
               data.append("/");
               streetIndex = p.row;
           }
           data.append(p.label);
       }
       data.append("\n");

        // collect seats names and stacks
       for (int i=0;i< seats.length;i++)
           if (seats[i]!=null)
           {
               data.append(STRINGS[7]+i+STRINGS[14]);
               data.append(seats[i].toString());
               data.append("\n");

           }

       return data.toString();
    }

    public HandHistory() {
        reset();
    }

    public double getEffectiveStack() {
        if (effectiveStack==-1) {
            if (isAnte() && bet!=-1)
                effectiveStack = bet;
            else if (isWagerType() && raise !=-1)
                effectiveStack =raise;
            else if (startStack!=-1)
                effectiveStack = startStack;
        }
        return this.effectiveStack;
    }

    public void setStartStack(double val) {
        this.startStack = val;

    }


    /**
     * Sets raise amount, also the effective stack for wager actions
     * @param raise
     */
    public void setRaise(double raise) {
        this.raise = raise;
        if (isWagerType())
            effectiveStack = raise;
    }

    public Date getHandDate() {
        return handDate;
    }

    public void setHandDate(Date handDate) {
        this.handDate = handDate;
    }

    public long getHandId() {

        return handId;
    }

    public void setHandId(long handId) {
        this.handId = handId;
    }

    public String getOpponentName() {
        return this.opponentName;
    }

    public void setOpponentName(String opponentName) {
        this.opponentName = opponentName;
    }

    public void setOpponentBySeat(int seat) {
        PlayerRecord s = getSeat(seat);
        if (s==null)
            addError(STRINGS[1] + seat);
        else
            opponentName = s.getPlayerName();
    }


    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setPosition(int position) {
        this.position = position;
    }
    public double getStake() {
        return stake;
    }

    public void setStake(double stake) {
        this.stake = stake;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public double getPot() {
        if (pot==-1) {
            if (isWagerType() && bet!=-1)
                pot = bet;
            else if (endStack!=-1)
                pot = endStack;
            else if (isAnte() && bet!=-1)
                pot = bet/2;
        }
        return this.pot;
    }

    public void setEndStack(double stake) {
        this.endStack = stake;

    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void reset()
    {
        playerName = null;
        seats = new PlayerRecord[11];
        communityCards = new Card[5];
        callAmount = 0;
        committed = 0;
        streetIndex = 0;
    }

    void setSeat(String string, double d, int position) {
        seats[position]=new PlayerRecord(this,position);
        seats[position].setPlayerName(string);
        seats[position].setStack(d);
    }

    private int findSeat(String name) {
        int i;
        for (i=0;i< seats.length;i++)
            if (seats[i]!=null && seats[i].getPlayerName().equals(name))
                return i;
        addError(STRINGS[2] + name);
        return -1;
    }

    void setSeatCard(String name,Card card)
    {
        int seat = findSeat(name);
        if (seat==-1)
            return;
        setSeatCard(seat,card);
    }

    void setSeatCards(String name, Card card1, Card card2) {
        int seat = findSeat(name);
        if (seat==-1)
            return;
        setSeatCards(seat,card1,card2);
    }


    void setSeatCard(int seat, Card card) {
        getSeat(seat).addCard(card);
    }

    void setSeatCards(int seat, Card card1, Card card2) {
        getSeat(seat).setHoleCards(card1,card2);
    }

    /**
     * Adds an amount the seat won
     * @param seat
     * @param betValue
     */
    void setSeatAmount(int seat, double betValue) {
            getSeat(seat).addToWinnings(betValue);

    }

    void setSeatAmount(String name, double betValue) {
        int seat = findSeat(name);
        if (seat==-1)
            return;
        setSeatAmount(seat,betValue);
    }

    public void setShowdown(boolean b) {
        showdown = b;
    }

    private void adjustStacks() {
        double[] tempArray = new double[seats.length];
        for (int i=0;i< seats.length;i++)
            if (seats[i]!=null)
                tempArray[i] = -seats[i].getCurrentBet();
        Arrays.sort(tempArray);
        if (AmountComparator.compare(tempArray[0],tempArray[1])==0)
            return;
        // adjust values
        for (int i=0;i< seats.length;i++)
            if (seats[i]!=null)
                seats[i].updateCurrentBet(- tempArray[1]);
    }

    public int countActivePlayers() {
        int res = 0;
        for (int i=0;i< seats.length;i++)
            if (getSeat(i)!=null && getSeat(i).hasAnyAction())
                res++;
        return res;
    }


    public boolean isActionOrderValid() {
        int i, techLastRaiseSeat;

        boolean lOK = true;
        if (firstSeat==-1) {
            addError(STRINGS[36]);
            return false;
        }

        // Find out real last raise seat
        // the first seat after the first seat which has any action
        techLastRaiseSeat = -1;
        for (i=0;i< seats.length;i++) {
            int seat = (firstSeat + i + 1) % seats.length;
            PlayerRecord s = getSeat(seat);
            if (s!=null && s.hasAnyAction()) {
                techLastRaiseSeat = seat;
                break;
            }
        }

        if (lastRaiseSeat!=-1 && techLastRaiseSeat!=lastRaiseSeat) {
            addError(STRINGS[38]);
        }

        // check seats order by action
        // seats that didn't act are filtered out
        int count = countActivePlayers();
        // get normalized(unfold) indexes distance
        int minIdx = 0;
        int smallBlindIdx = (smallBlindSeat - button + seats.length - 1) % (seats.length - 1);
        int firstActionIdx = (firstSeat - button + seats.length - 1) % (seats.length - 1);
        int lastActionIdx = (techLastRaiseSeat - button + seats.length - 1) % (seats.length - 1);

        switch (count) {
            case 2:
                if (smallBlindSeat == -1) {
                    addError(STRINGS[32]);
                    lOK = false;
                }
                break;
            case 3 :
                if (smallBlindSeat == -1) {
                    if (!(minIdx<=firstActionIdx && firstActionIdx<=lastActionIdx)) {
                        addError(
                                STRINGS[37]
                                + getButton() + STRINGS[31]
                                + smallBlindSeat + STRINGS[31]
                                + firstSeat + STRINGS[31]
                                + lastRaiseSeat);
                        lOK = false;
                    }
                }
                else
                    if (!(minIdx<=smallBlindIdx && smallBlindIdx<=firstActionIdx && (lastActionIdx==minIdx || firstActionIdx<=lastActionIdx))) {
                        addError(STRINGS[35]
                                + getButton() + STRINGS[31]
                                + smallBlindSeat + STRINGS[31]
                                + firstSeat + STRINGS[31]
                                + lastRaiseSeat);
                        lOK = false;
                    }
                break;
            default:
                if (smallBlindSeat==-1) {
                    if (!(minIdx<=firstActionIdx && firstActionIdx<=lastActionIdx)) {
                        addError(STRINGS[33]
                                + getButton() + STRINGS[31]
                                + smallBlindSeat + STRINGS[31]
                                + firstSeat + STRINGS[31]
                                + lastRaiseSeat);
                        lOK = false;
                    }
                }
                else
                    if (!(minIdx<=smallBlindIdx && smallBlindIdx<=firstActionIdx && firstActionIdx<=lastActionIdx)) {
                        addError(STRINGS[34]+ getButton() + STRINGS[31]
                                + smallBlindSeat + STRINGS[31]
                                + firstSeat + STRINGS[31]
                                + lastRaiseSeat);
                        lOK = false;
                    }
                break;
        }
        return lOK;
    }

    private boolean isAnte()    {
        return (actionType == 0);
    }

    private boolean isWagerType()   {
        return (actionType == 3 || actionType == 1);
    }

    private boolean amountsConsistent() {
        // allow unknowns
        if (bet+raise == -2)
            return true;
        if (bet < 0 || raise < 0)
            return false;

        if (isAnte())   {
             if (2*bet != raise)
                 return false;
             if (raise!= 2*getEffectiveStack())
                    return false;
        } else {
            if (bet !=getPot())
                return false;
            if (raise != getEffectiveStack())
                return false;
        }
        return true;
    }


    public boolean isValid()    {

        if (handId==-1)
        {
            addError(STRINGS[21]);
            return false;
        }
        if (playerName==null)
        {
            addError(STRINGS[30]);
            return false;
        }
        if (actionType==-1)
        {
            addError(STRINGS[19]);
            return false;
        }
        if (position==-1)
        {
            addError(STRINGS[27]);
            return false;
        }
        if (button==-1)
        {
            addError(STRINGS[18]);
            return false;
        }
        if (handDate==null)
        {
            addError(STRINGS[20]);
            return false;
        }
        if (!amountsConsistent())
            addError(STRINGS[24]);
        if (!isActionOrderValid())
        {
            addError(STRINGS[29]);
            return false;
        }
        if (getPot()==-1)
        {
            addError(STRINGS[25]);
            return false;
        }
        if (getEffectiveStack()==-1)
        {
            addError(STRINGS[28]);
            return false;
        }
        int count = 0;
        double totalInvested = 0;
        for (int i=0;i< seats.length;i++)
            if (seats[i]!=null)
            {
                count++;
                totalInvested += seats[i].getInvested();
            }
        if (stake > 0.1 * (totalInvested+stake))
        {
            addError(STRINGS[23]);
        }
        if (count<2)
            addError(STRINGS[26]);
        if (!isFinished())
            addError(STRINGS[22]);


        return valid;
    }

    public String getErrors() {
        return errors;
    }



    public int compareTo(Object a) {
        HandHistory g = (HandHistory)a;
        return handDate.compareTo(g.handDate);
    }

    private void finishStreet() {
        if (showdown && (callAmount != committed || (callAmount == getEffectiveStack() && getStreetIndex()==0)))
            adjustStacks();

        for (int i=0;i< seats.length;i++)
           if (seats[i]!=null)
              seats[i].collectBets();

        callAmount = 0;
        committed = 0;

        streetIndex++;


    }

    public boolean isFinished() {
        return finished;
    }

    public void finish()    {
        if (!isFinished())
            finishStreet();
        finished = true;
    }

    public void setFlop(Card card1, Card card2, Card card3) {
        finishStreet();

        communityCards[0] = card1;
        communityCards[1] = card2;
        communityCards[2] = card3;

        // check that street index is proper
        if (streetIndex!=1)
            addError(STRINGS[0]);
    }

    public void setTurn(Card card4) {
        finishStreet();


        communityCards[3] = card4;
        if (streetIndex!=2)
            addError(STRINGS[39]);

    }
    public void setRiver(Card card5) {
        finishStreet();

        communityCards[4] = card5;
        if (streetIndex!=3)
            addError(STRINGS[3]);

    }

    public Card getCommunityCard(int i) {
        return communityCards[i];
    }

    public void setButton(int button) {
        this.button = button;
    }

    public void setButtonByName(String playerName) {
        this.button = findSeat(playerName);
    }

    public int getButton() {
        return button;
    }

    public int getSmallBlindSeat() {
        return smallBlindSeat;
    }

    public int getFirstSeat() {
        return firstSeat;
    }

    /**
     *  Populate bet redundant fields
     */
    public void setBet(double d) {
        bet = d;

        if (isAnte())
            effectiveStack = bet;
        else if (isWagerType())
            pot = bet;
    }

    public void addError(String s) {
        valid = false;
        if (!errors.equalsIgnoreCase(""))
            errors = errors + STRINGS[31] + s;
        else
            errors = s;


    }

    public PlayerRecord[] getSeats() {
        return seats;
    }

    public PlayerRecord getSeat(int seat) {
        if (seat>0 && seat<this.seats.length)
            return this.seats[seat];
        else
            return null;
    }

    public int getStreetIndex() {
        return streetIndex;
    }



    private boolean hasSeat(int seat)   {
        if (seat>=0 && seat< seats.length)
            return seats[seat]!=null?true:false;
        else
            return false;
    }

    private void addAction(int seat,String action)    {
        actions.add(new Position(this,getStreetIndex(),seat,action));

    }

    public void recordActionBySeatName(String seatName,String action,double value)   {
        recordAction(findSeat(seatName),action,value);
    }

    public void recordAction(int seat, String action, double value) {
        if (!hasSeat(seat)) {
            addError(STRINGS[4]);
            return;
        }
         // treat NaN as 0
        if (Double.isNaN(value))
            value = 0;

        PlayerRecord s = getSeat(seat);


        if (s==null)
            addError(STRINGS[5] + seat);
        else {
            // check if this is first or last
            setLastRaiseSeat(action,seat);
            setSmallBlindSeat(action,seat);
            setFirstSeat(action,seat);
            s.recordAction(action, value);
        }
        addAction(seat, action);

    }

    private void setLastRaiseSeat(String action, int seat) {
        // the order of these calls matters, the small blind check depends on the first seat
        if (lastRaiseSeat == -1
                && !action.equals("posts small blind")
                && !action.equals("posts big blind")
                && !action.equals("posts small & big blinds")
                && !action.equals("posts dead blind")
                && !action.equals("posts"))
        {
            lastRaiseSeat = seat;
        }
    }

    private void setSmallBlindSeat(String action, int seat) {
        // the order of these calls matters, the small blind check depends on the first seat
        if (smallBlindSeat==-1 && firstSeat == -1
                && action.equals("posts small blind")
                )
            smallBlindSeat = seat;
    }

    private void setFirstSeat(String action, int seat) {
        // the order of these calls matters, the small blind check depends on the first seat
        if (firstSeat==-1
                && action.equals("posts big blind")
        )
            firstSeat = seat;
    }

    public double getCallAmount() {
        return callAmount;
    }

    public void setCallAmount(double callAmount) {
        this.callAmount = callAmount;
    }

    public double getCommitted() {
        return committed;
    }

    public void setCommitted(double committed) {
        this.committed = committed;
    }

    private static final String[] STRINGS;

    static {
        String[] encoded = {
            "\u0000Z)rA\u0009C2\"\u000e\u0000\u0016)p\u0005\u0003D", "\u0008Yfq\u0014\u0005^fq\u0004\u0007B|\"", "\u0008Yfq\u0014\u0005^fr\r\u0007O#p[F", "\u0014_0g\u0013FY3vA\u0009Pfm\u0013\u0002S4", "\u0007U2k\u000e\u0008\u0016 m\u0013FW(\"\u0004\u000bF2{A\u0015S'v", "\u0008Yfr\r\u0007O#pA\u000fXfq\u0004\u0007Bf", "J\u0016$k\u0006FT*k\u000f\u0002\u0016", "5S'vA", "J\u0016\"c\u0015\u0003\u0016", "lw%v\u0008\u0009X58A",
            "J\u0016.g\u0013\u0009\u0016", "$Y'p\u0005\\\u0016", "J\u0016)r\u0011\u0009X#l\u0015F", "K\u001b", "\\\u0016", "J\u0016$w\u0015\u0012Y(\"", ".W(fAE", "J\u00165o\u0000\nZf`\r\u000fX\"\"", "\u0008Yf`\u0014\u0012B)l", "\u0008Yfe\u0000\u000bSfv\u0018\u0016S",
            "\u0008Yff\u0000\u0012S", "\u0008Yfj\u0000\u0008Rfl\u0014\u000bT#p", "\u000eW(fA\u0008Y2\"\u0007\u000fX/q\u0009\u0003R", "\u0014W-gA\u0012Y)\"\u0009\u000fQ.", "\u0015B'i\u0004\u0015\u0016\"mA\u0008Y2\"\u0000\u0001D#g", "\u0008Yfq\u000c\u0007Z*\"\u0003\n_(fA\u0015_<g", "\u0000S1g\u0013FB.c\u000fFB1mA\u0016Z'{\u0004\u0014E", "\u0008Yfv\u0000\u0004Z#\"\n\u000fX\"", "\u0008Yf`\u0008\u0001\u0016$n\u0008\u0008Rfq\u0008\u001cS", "\u0007U2k\u000e\u0008\u0016)p\u0005\u0003Dfk\u0012FA4m\u000f\u0001",
            "\u0008Yfj\u0004\u0014Y", "]\u0016", "\u0012A)\"\u0011\nW?g\u0013\u0015\u0016'l\u0005FX)\"\u0012\u000bW*nA\u0004Z/l\u0005", "\u0004Z/l\u0005\u0015\u0016)w\u0015FY \"\u000e\u0014R#p[F", "\u0004Z/l\u0005\u0015\u0016)w\u0015FY \"\u000e\u0014R#p[F", "\u0004Z/l\u0005\u0015\u0016)w\u0015FY \"\u000e\u0014R#p[F", "\u0008Yf`\u0008\u0001\u0016$n\u0008\u0008R", "\u0004Z/l\u0005\u0015\u0016)w\u0015FY \"\u000e\u0014R#p[F", "\u0000_4q\u0015FD'k\u0012\u0003\u0016)w\u0015FY \"\u000e\u0014R#p", "\u0012C4lA\u0009C2\"\u000e\u0000\u0016)p\u0005\u0003D",
        };
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++)
            decoded[i] = decode(encoded[i]);
        STRINGS = decoded;
    }

    // XOR every character with a cyclic five-value key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 102;
                    break;
                case 1:
                    key = 54;
                    break;
                case 2:
                    key = 70;
                    break;
                case 3:
                    key = 2;
                    break;
                default:
                    key = 97;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}

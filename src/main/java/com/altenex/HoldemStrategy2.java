package com.altenex;

import com.biotools.meerkat.Action;
import com.biotools.meerkat.Card;
import com.biotools.meerkat.HandEvaluator;
import com.biotools.meerkat.util.Preferences;
import com.altenex.audio.Logger;

import java.util.HashMap;

public class HoldemStrategy2 extends BaseStrategy {

    private static final String[] STRINGS;

    // decodes the string table used for preference keys, hand groups and log messages
    static {
        String[] decoded = new String[117];
        String[] target = decoded;
        int index = 0;
        String[] table = {
            "k\n\r\u0018gb\r\u0000\u000evr\u0019", "o\n\u000f\u0009mp\u0014\u0003\u0008v", "|\u000c\u0006\u001fgn\u0018\u0008\u0002l", "\u0006", "\u001d- .VR9a", "\u001d*&,KS85mRR?a\"FY8a",
            "^*-!\u0018\u001d.08KI2a", "[$-)\u0018\u001d.08KI2a", "ir2", "|s.", "M*(?Q", "v\u00012",
            "ls2", "|y2", "v\u001a2", "\u0005}2", "wr2", "w\u001f.",
            "|\u0001.", "l\u00012", "\u0004r", "|\u00012", "|\u007f2", "|\u001f2",
            "l\u001a", "|}2", "N>(9GYf .GN", "N?$,N", "\u000b~2", "|r.",
            "Z$.)", "vr.", "||2", "N;$.WQ*5$TX", "\u0005s", "i\u001f",
            "w\u0001", "|~2", "^$/#G^?.?Q", "lr2", "\u000b}", "v\u0001.",
            "vr2", "l\u001f.", "l\u0001.", "w\u001f2", "R-'>WT?l/PR*%:CD", "|\u00002",
            "v\u001f.", "N?3\"LZ", "v\u001a.", "\n}2", "\n|", "\u0009\u007f",
            "is2", "_9.,FJ*8", "\u0004|2", "\u000fy", "\u0005|2", "M9$ KH&",
            "l\u001f2", "N& !N\u001084$VX/", "v\u001f2", "\u0008\u007f2", "|x2", "\u0004s2",
            "||.", "|\u001a2", "|\n", "vs2", "|s2", "|\u001f.",
            "\u0008~", "\u000ex", "|\u001a.", "|r2", "v\u0000", "|\u0000.",
            "\u001d#.!FNk", "I#$mP\\\"2(P\u001d'.\"INk29PR%&w\u0002O.l?CT8$", "^#$,R\u001d( !N", "I#$mP\\\"2(P\u001d\"2mQI9.#E", "n\u000e\u000c\u0004}\u007f\u0007\u0014\u000bd", "\u007f\u000e\u0015\u0012qt\u0011\u0004\u0012do\n\u0002\u0019kr\u0005",
            "N.,$\u000f_'4+D", "X3 .V\u001d.08KI2a", "N'.:\u000fM' 4\u0002\\k29PR%&mJ\\%%", "\u001d.08KI2a", "\u001d= ?K\\%\"(\u0002", "O*(>G\u001d-.?\u0002K*-8G",
            "Q$6m@R*3)\u0018\u001d)$9\u0002T%5\"\u0002I#$mC^?(\"L", "\\'-mKSk6$VUk5%G\u001d%49Q", "_.5mVU.a/GN?a%CS/", "O*(>G\u001d<(9J\u001d?)(\u0002_.29\u0002U*/)", "^*-!\u0002T%29G\\/a\"D\u001d9 $QT%&", "N?$,N",
            "^*-!\u0018\u001d.08KI2a/G\\?2mVU.a=MIk.)FNk", "N'.:\u000fM' 4\u0002I#$m@X85mJ\\%%", "O*(>G\u001d*a!KV.-4\u0002J\"/#GO", "^*-!\u0002_.)$LY", "^*-!\u0002[$3mT\\'4(", "S. ?\u0002\\'-mKSqa.CQ'a\"P\u001d-.!F",
            "O*(>G\u001d<(9J\u001d.08KI2a9M\u001d81,PX", "\u001d<(#\u0002\\, $LN?a9JXk'$GQ/a", "^#$.I\u001d*a>VO$/*\u0002U*/)", "O*(>G\u001d*a GY\"4 \u0002U*/)", "^#$.I\u001d*a GY\"4 \u0002U*/)", "^*-!\u0002J\"5%\u0002N$,(\u0002X:4$VD",
            "N'.:\u000fM' 4\u0002\\k,\"LN?$?", "^#$.I\u001d?.mT\\98mVU.a=N\\2", "\u001d94#\u000fR>5mGL>(9[\u001d", "_.5mDR9a;CQ>$", "O*(>G\u0011k-$IX'8mVU.a/GN?", "M$5mMY/2m",
            "^*-!\u000e\u001d()(CMk$#MH,)", "^*-!\u000e\u001d.7(L\u001d- .KS,a,\u0002O*(>G\u001d$'m", "u\n\u000f\u0009}o\n\u000f\ngn"
        };
        String encoded = table[0];
        int next = -1;
        decode:
        while (true) {
            int current = next;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int ready;
            if (length <= 1) {
                ready = 0;
            } else {
                ready = 1;
            }
            while (true) {
                if (ready == 0) {
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char ch = work[at];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 61;
                                break;
                            case 1:
                                key = 75;
                                break;
                            case 2:
                                key = 65;
                                break;
                            case 3:
                                key = 77;
                                break;
                            default:
                                key = 34;
                                break;
                        }
                        work[at] = (char) (ch ^ key);
                        pos++;
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        at = limit;
                    }
                    ready = 1;
                    continue;
                }
                if (limit <= pos) {
                    String value = new String(buffer).intern();
                    int end = limit;
                    switch (current) {
                        case 115:
                            target[index] = value;
                            STRINGS = decoded;
                            break decode;
                        default:
                            // store the string and move on to the next slot
                            target[index] = value;
                            target = decoded;
                            index = current + 2;
                            encoded = table[index];
                            next = current + 1;
                            continue decode;
                    }
                }
                ready = 0;
            }
        }
    }

    private int lastRaiserSeat = -1;
    private int raiseCount     = 0;
    private int callCount      = 0;

    private    HashMap <String,String[]>         handRanges = new HashMap<String,String[]>();
    private double lastRaiseAmount;
    private   boolean preflopOpen    = false;
    private   boolean reRaised       = false;
    private   boolean postflopRaised = false;
    @Override
    public void init(Preferences prefs) {
        preferences = prefs;
        initHandRanges();
        String s = prefs.getPreference(STRINGS[116]);
        if (s != null) {
            loadHandRanges(s);
        }
    }

    private boolean isRandomBetEnabled() {
        return preferences.getBooleanPreference(STRINGS[1], true);
    }

    protected       double getBetSizeFraction() {
        return preferences.getDoublePreference(STRINGS[83], 0.25);
    }

    protected       double getSemiBluffFraction() {
        return preferences.getDoublePreference(STRINGS[82], 0.25);
    }

    protected       double getValueFactor() {
        return preferences.getDoublePreference(STRINGS[0], 0.6);
    }

    protected       double getAggressionFactor() {
        return preferences.getDoublePreference(STRINGS[2], 0.5);
    }

    @Override
    public void stageEvent(int stage) {
        super.stageEvent(stage);
        if(stage==1) preflopOpen = true;  // stage change no one has raised
        if(stage==0) reRaised = false;
        postflopRaised = false;
        lastRaiserSeat = -1;
        raiseCount = 0;
        callCount = 0;
	}

    @Override
    public void actionEvent(int seat, Action a) {
        super.actionEvent(seat, a);

        if (a.isBetOrRaise()) {
            if (seat!=lastRaiserSeat && seat!=this.seat) {
                raiseCount ++;
            }
            lastRaiserSeat = seat;

            callCount = 0;

            if(gameInfo.isPostFlop()) {
                if(postflopRaised && seat!=this.seat) {
                    reRaised = true;   // opponent reraised be cautious
                } else if(seat==this.seat) {
                    postflopRaised = true;   // did we reraise ?
                }
            }
            if(gameInfo.isFlop()) {
                preflopOpen = false;
            }

        }
        if (a.isCall() && lastRaiserSeat>=0) {
            callCount ++;
        }
    }

    protected boolean isRaiserStrong() {
        OpponentRangeObserver hct = OpponentRangeObserver.forGame(gameInfo);
        if (lastRaiserSeat >= 0 && raiseCount == 1 && callCount <= 0) {
            PlayerStats2 ps = hct.getSeat(lastRaiserSeat);
            if(ps.getSampleSize()<8) return false;
            if (gameInfo.getNumPlayers() == 2) {

                if (ps.getAggressionRate() > 0.80 && ps.getCallRate() > 0.25) {
                    if ((ps.getBetRate()+ps.getRaiseRate()) > 0.65) {

                        return true;
                    }
                    if (ps.getFoldRate() > 0.35) {
                        return true;
                    }

                }
            } else {
                if (ps.getAggressionRate() > 0.45 && ps.getCallRate() > 0.125) {
                    if ((ps.getBetRate()+ps.getRaiseRate()) > 0.35) {

                        return true;
                    }
                    if (ps.getFoldRate() > 0.25) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    private ActionWeights actionWeights;

    // This method is called when it's our turn. Return a legal action of your
    // choice.
    @Override
    protected Action decideAction() {
        actionWeights = null;
        double myBankroll = gameInfo.getPlayer(seat).getBankRoll();
        double callAmount = gameInfo.getAmountToCall(seat);
        if(callAmount>myBankroll) callAmount = myBankroll;
        double atRisk = gameInfo.getPlayer(seat).getBankRollAtRisk();
        double pot = gameInfo.getEligiblePot(seat);
        int behind = gameInfo.getNumToAct() - 1;
        boolean shortHand = gameInfo.getNumPlayers() <= 4;
        boolean shortStack = atRisk<=gameInfo.getBigBlindSize()*8;
        boolean headsUp = gameInfo.getNumPlayers() == 2;
        int     committed = 0;
        for(int i=0;i< gameInfo.getNumSeats();i++) if(gameInfo.isActive(i) && gameInfo.getPlayer(i).isCommitted() && i!=seat) committed++;
        boolean primePot = gameInfo.getPlayer(seat).getAmountInPotThisRound()>0 && committed<=1;
        boolean isPlayerCommitted = gameInfo.getPlayer(seat).isCommitted();
        boolean strongRaiser = isRaiserStrong();
        if(strongRaiser) {
            AppUtils.log(STRINGS[81]);
        }
        AppUtils.log(describe() + STRINGS[78] + holeCard1 + ""
                + holeCard2);

        if(!gameInfo.isZipMode() && !gameInfo.isSimulation() && callAmount>0 && atRisk * 0.8<=callAmount) {
            // nearly all-in: only take the call here, otherwise fall through
            Action decision = decideCallOrFold();
            if(decision.isCall()) return decision;
        }

        if (matchesAnyHand(getHandGroup(STRINGS[59]))) {
            // mostly raise here

            if(Math.random()<0.1*(headsUp?2:1)*(isPlayerCommitted?2:1)) return check();

            if(callAmount>gameInfo.getBigBlindSize()*3 && !shortStack && Math.random()<0.5*gameInfo.getNumRaises()) return check();

            return raiseTo((pot + callAmount)*(Math.random()<0.25?2:1));
        }
        if (matchesAnyHand(getHandGroup(STRINGS[49]))) {

            if(callAmount<=gameInfo.getBigBlindSize()*3 && Math.random()<0.1*(headsUp?2:1)*(shortHand?2:1)) return check();
            if(isPlayerCommitted && !shortStack && Math.random()<0.75) return check();

            if(callAmount<=gameInfo.getBigBlindSize()) {
                if(committed>2 && !shortHand) return check();
                return raiseTo((pot + callAmount)*((committed==0 && Math.random()<0.25)?2:1));

            }
            if(callAmount<myBankroll*0.15*(shortHand?2:1)*(isPlayerCommitted?2:1)*(callCount!=0?0.5:1)) {
                if(Math.random()<0.05*(12-gameInfo.getNumPlayers()) && callCount==0) {
                    return raiseTo((pot + callAmount)*(Math.random()<0.25 ? 2 : 1));
                }
                return check();
            }
            if(myBankroll<5*gameInfo.getBigBlindSize()) return raiseTo(myBankroll);
            if(myBankroll<10*gameInfo.getBigBlindSize()) return check();
            if(strongRaiser) {
                AppUtils.log(STRINGS[79]);
                return raiseTo(pot + callAmount);
            }

        }
        if (matchesAnyHand(getHandGroup(STRINGS[30]))) {
            if(shortStack && committed==0) return raiseTo(myBankroll); // all-in time to win
            if(committed<2 && behind<=6 && raiseCount==0 ) {
                return raiseTo(pot + callAmount);
            }
            if(behind<=3 && callAmount<=gameInfo.getBigBlindSize()) {
                if(Math.random()<0.25) return raiseTo(pot + callAmount);
                if(committed>=2 && Math.random()<0.1) return check();
            }
            if(isPlayerCommitted && callAmount<myBankroll*0.1*(shortHand?2:1)&& callAmount/pot<1.0/committed)  return check();
            if(strongRaiser && shortHand ) {
                AppUtils.log(STRINGS[79]);
                return raiseTo(pot + callAmount);
            }

        }

        if (matchesAnyHand(getHandGroup(STRINGS[10]))) {
            // hang with less commitment
            if(callAmount<=gameInfo.getBigBlindSize()*3 && Math.random()<0.05*(headsUp?3:1)*(shortHand?2:1)) return check();
            if(callAmount<=gameInfo.getBigBlindSize()) {
                if(committed==0 && behind<=2)
                    return raiseTo((pot + callAmount)*(Math.random()<0.25 ? 2 : 1));
                return check();
            }
            if(callCount==0 ) {
                if(behind<=5 && callAmount<myBankroll*0.1*(shortHand?2:1)*(isPlayerCommitted?2:1)) {
                    // mass raise kind of a semi bluff too
                    if(behind<3 && Math.random()<0.025*(12-gameInfo.getNumPlayers()))
                        return raiseTo((pot + callAmount)*(Math.random()<0.25 ? 2 : 1));
                    return check();
                }
                if(myBankroll<10*gameInfo.getBigBlindSize()) return check();
            }
            if(strongRaiser) {
                AppUtils.log(STRINGS[79]);
                return raiseTo(pot + callAmount);
            }
        }
        if (matchesAnyHand(getHandGroup(STRINGS[38]))) {
            if(callAmount<=gameInfo.getBigBlindSize()) {
                if(committed==0 && behind<=1)
                    return raiseTo((pot + callAmount)*(Math.random()<0.25 ? 2 : 1));
                if(behind<=4) return check();
            }
            if(callCount==0) {
                if(myBankroll<5*gameInfo.getBigBlindSize()) return check();
                if(behind<5 && callAmount<myBankroll*0.05*(shortHand?2:1)*(isPlayerCommitted?2:1)) {
                    if(behind==1 && Math.random()<0.025*(12-gameInfo.getNumPlayers()))
                        return raiseTo((pot + callAmount)*(Math.random()<0.25 ? 2 : 1));
                    return check();
                }
                if(callAmount<=gameInfo.getBigBlindSize() && callAmount<myBankroll*0.02*(shortHand?2:1)*(isPlayerCommitted?2:1)) return check();
            }
            if(strongRaiser) {
                AppUtils.log(STRINGS[79]);
                if(Math.random()<0.5) return raiseTo(pot + callAmount);
                return check();
            }
        }
        if (matchesAnyHand(getHandGroup(STRINGS[26]))) {
            if(callAmount<=gameInfo.getBigBlindSize()) {
                if(headsUp)
                    return raiseTo((pot + callAmount)*(Math.random()<0.25 ? 2 : 1));

                if(shortHand && committed==0)
                    return raiseTo(pot + callAmount);

                return check();
            }
            if(callCount==0) {
                if(primePot) {
                    if(myBankroll<5*gameInfo.getBigBlindSize()) return check();
                    if(behind<5 && callAmount<myBankroll*0.05*(shortHand?2:1)*(isPlayerCommitted?2:1)) return check();
                }
            }
            if(strongRaiser && shortHand) {
                AppUtils.log(STRINGS[79]);
                if(Math.random()<0.5) return raiseTo(pot + callAmount);
                return check();
            }

        }
        if (matchesAnyHand(getHandGroup(STRINGS[55]))) {
            if(shortStack && committed==0) return raiseTo(myBankroll);
            if(headsUp && committed==0 )
                return raiseTo(pot + callAmount);

            if(callAmount<gameInfo.getBigBlindSize()) return check(); // limpers

            if(callCount==0) {
                if(callAmount<=gameInfo.getBigBlindSize()*3 && (committed==0 && behind<=1 || headsUp)) return check();
                if(behind<5 && callAmount<myBankroll*0.025*(shortHand?2:1)*(isPlayerCommitted?2:1)) return check();
            }
            if(strongRaiser && shortHand) {
                AppUtils.log(STRINGS[79]);
                if(Math.random()<0.5 && headsUp) return raiseTo(pot + callAmount);
                return check();
            }

        }
        if (matchesAnyHand(getHandGroup(STRINGS[61]))) {

            if(shortStack && committed==0) return raiseTo(myBankroll);
            if(committed==0 && behind<=3 ) return raiseTo(pot + callAmount);

            if(behind<=3 && callAmount<=gameInfo.getBigBlindSize()){
                if(Math.random()<0.2) return raiseTo(pot + callAmount);
                if(committed>=2 && Math.random()<0.25) return check();
            }
            if(isPlayerCommitted && callAmount<myBankroll*0.1*(shortHand?2:1)&& callAmount/pot<1.0/committed)  return check();
            if(strongRaiser && shortHand) {
                AppUtils.log(STRINGS[79]);
                return check();
            }

        }
        if (matchesAnyHand(getHandGroup(STRINGS[46]))) {
            if(myBankroll<gameInfo.getBigBlindSize()*8 && primePot) return raiseTo(myBankroll);
            if(headsUp && committed==0 )
                return raiseTo(pot + callAmount);
            if(callAmount<gameInfo.getBigBlindSize()) return check(); // limpers
            if(headsUp && callAmount<=3*gameInfo.getBigBlindSize()) return check();
            if(callCount==0 && behind<5 && callAmount<myBankroll*0.025*(shortHand?2:1)*(isPlayerCommitted?2:1)) return check();
            if(strongRaiser && headsUp) {
                AppUtils.log(STRINGS[79]);
                if(Math.random()<0.5) return raiseTo(pot + callAmount);
                return check();
            }


        }
        if (matchesAnyHand(getHandGroup(STRINGS[33])) && (headsUp || isRaiserStrong())) {

            if(myBankroll<5*gameInfo.getBigBlindSize() ) return raiseTo(myBankroll);

            if(committed==0 )
                return raiseTo(pot + callAmount);

            if(callAmount<=5*gameInfo.getBigBlindSize()) return check();
            if(callCount==0 && behind<5 && callAmount<myBankroll*0.01*(shortHand?2:1)*(isPlayerCommitted?2:1)) return check();
            if(strongRaiser && headsUp) {
                AppUtils.log(STRINGS[79]);
                if(Math.random()<0.25) return raiseTo(pot + callAmount);
                return check();
            }

        }
        if (matchesAnyHand(getHandGroup(STRINGS[27]))) {
            // can steal from sb?
            if(!isPlayerCommitted && callAmount<=gameInfo.getBigBlindSize()*6 && myBankroll>pot*5) {
                double avgAnte = (gameInfo.getNumToAct()/(gameInfo.getNumActivePlayers()+1.0));
                if(headsUp || Math.random()>avgAnte && lastRaiserSeat<0) {
                    double raiseTo = (pot + callAmount)*(Math.random()<0.25?2:1);
                    actionWeights = new ActionWeights();
                    actionWeights.setFold(0.25);
                    actionWeights.setCall(callAmount<=0?0.75:0);
                    actionWeights.setRaise(callAmount<=0?0:0.75);
                    return raiseTo(raiseTo);
                }
            }
        }

        if(strongRaiser) {
            if(holeCard1.getRank()==holeCard2.getRank()) {
                AppUtils.log(STRINGS[79]);
                return raiseTo(myBankroll - callAmount);
            }
            if (holeCard1.getRank()==Card.ACE && holeCard1.getSuit()==holeCard2.getSuit() || holeCard2.getRank()==Card.ACE && holeCard1.getSuit()==holeCard2.getSuit()) {
                if(shortHand || shortStack ) {
                    AppUtils.log(STRINGS[79]);
                    return raiseTo(myBankroll - callAmount);
                }
            }
        }
        if(callAmount<gameInfo.getBigBlindSize()) {
            if(callAmount<myBankroll * 0.05 * (headsUp?2:1) *(isPlayerCommitted?2:1)) return check();

            if(callAmount>myBankroll*0.5) return raiseTo(myBankroll);
        }

        if(isPlayerCommitted && callAmount<=gameInfo.getBigBlindSize()*1.0*(headsUp?2:1)) {
            return check();
        }
        // call when the price is under 7.5% of the pot
        double ratio = callAmount / (pot + callAmount);
        if (ratio < 0.075) {
            AppUtils.log(STRINGS[80]);
            return check();
        }
        else if (callAmount <= 0.0)
        {
            return check();
        }
        else
        {
            return fold();
        }


    }

    @Override
    protected Action raiseTo(double raiseAmount) {
        double myBankroll = gameInfo.getPlayer(seat).getBankRoll();
        double callAmount = gameInfo.getAmountToCall(seat);
        if(callAmount>=myBankroll) return check();
        if(raiseAmount < gameInfo.getMinRaise()) {
            raiseAmount = gameInfo.getMinRaise();
        }
        if(raiseAmount+callAmount>myBankroll*0.5) raiseAmount = myBankroll;
        if(raiseAmount+callAmount>myBankroll) raiseAmount = myBankroll - callAmount;

        if((raiseAmount+callAmount)<myBankroll && (raiseAmount % gameInfo.getSmallBlindSize())!=0) {
            raiseAmount = (int) ((raiseAmount + gameInfo.getSmallBlindSize()) / gameInfo.getSmallBlindSize() )* gameInfo.getSmallBlindSize();
        }
        if(actionWeights==null || !actionWeights.isValid()) {
            actionWeights = new ActionWeights(0,0,1);
        }
        lastRaiseAmount = raiseAmount;
        return Action.raiseAction(callAmount, raiseAmount);
    }
    @Override
    protected Action check() {
        if(actionWeights==null || !actionWeights.isValid()) {
            actionWeights = new ActionWeights(0,1,0);

        }
        return super.check();
    }

    @Override
    protected Action fold() {
        if(actionWeights==null || !actionWeights.isValid()) {
            actionWeights = new ActionWeights(1,0,0);

        }
        return super.fold();
    }

    private String[] getHandGroup(String str) {
        return handRanges.get(str);
    }

    // default hand groups, each a list of hand patterns stored under a group key
    private void initHandRanges() {
        String[] pairs = {
                STRINGS[68], STRINGS[76], STRINGS[24], STRINGS[36], STRINGS[47]
        };
        handRanges.put(STRINGS[59], pairs);

        String[] bb = { STRINGS[35], STRINGS[77], STRINGS[67], STRINGS[21], STRINGS[14]
        };
        handRanges.put(STRINGS[49], bb);

        String[] ab = { STRINGS[20], STRINGS[74], STRINGS[50], STRINGS[23], STRINGS[11]
        };
        handRanges.put(STRINGS[30], ab);

        String[] sp = { STRINGS[34], STRINGS[52], STRINGS[40], STRINGS[72], STRINGS[53], STRINGS[73]
        };
        handRanges.put(STRINGS[10], sp);

        String[] cp = { STRINGS[45], STRINGS[8], STRINGS[65], STRINGS[58], STRINGS[51]
        };
        handRanges.put(STRINGS[38], cp);

        String[] as = { STRINGS[75], STRINGS[70], STRINGS[32], STRINGS[25], STRINGS[37]
        };
        handRanges.put(STRINGS[26], as);

        String[] qs = { STRINGS[18], STRINGS[71], STRINGS[41], STRINGS[62], STRINGS[19], STRINGS[60]
        };
        handRanges.put(STRINGS[55], qs);

        String[] ks = { STRINGS[22], STRINGS[64], STRINGS[13], STRINGS[42], STRINGS[39]
        };
        handRanges.put(STRINGS[61], ks);

        String[] qk = { STRINGS[48], STRINGS[44], STRINGS[43], STRINGS[17], STRINGS[16]
        };
        handRanges.put(STRINGS[46], qk);

        String[] small = { STRINGS[57], STRINGS[28], STRINGS[63], STRINGS[54], STRINGS[56], STRINGS[15], STRINGS[29], STRINGS[31]
        };
        handRanges.put(STRINGS[33], small);

        String[] others = { STRINGS[9], STRINGS[66], STRINGS[69], STRINGS[12], STRINGS[60]
        };
        handRanges.put(STRINGS[27], others);

    }

    public void loadHandRanges(String ranges) {
        if(ranges==null) return;
        String[] groups = ranges.split(STRINGS[3]);

        for(int i=0;i<groups.length;i++){
            String[] strides = groups[i].split(",");
            if (strides.length >= 2) {
                String key = strides[strides.length-1];
                String[] range = new String[strides.length-2];
                for(int j=1;j<strides.length-1;j++) range[j-1]=strides[j];
                handRanges.put(key, range);

            }

        }
    }

    private boolean matchesAnyHand(String[] handRange) {
        for (int i = 0; i < handRange.length; i++) {
            if (matchesHand(handRange[i])) return true;
        }
        return false;
    }

    public boolean matchesHand(String handPattern) {
        if (holeCard1.getRank() != Card.getRankFromChar(handPattern.charAt(0))) {
            return false;
        }
        if (holeCard2.getRank() != Card.getRankFromChar(handPattern.charAt(1))) {
            return false;
        }
        if (handPattern.length() > 2) {
            if (handPattern.charAt(2) == 's') {
                if (holeCard1.getSuit() != holeCard2.getSuit()) return false;

            } else {
                if (holeCard1.getSuit() == holeCard2.getSuit()) return false;

            }
        }
        return true;
    }

    // picks a raise size as a fraction or multiple of the pot, weighted by the given tendencies
    protected double pickRaiseSize(double veryLikely, double likely,double some, double seldom, double veryUnlikely, double most) {
        double total = (veryLikely + likely + some +seldom+veryUnlikely+most);

        double veryLikelyThreshold = veryLikely/total;
        double likelyThreshold = veryLikelyThreshold + (likely/total);
        double someThreshold = likelyThreshold +(some/total);
        double seldomThreshold = someThreshold +(seldom/total);
        double veryUnlikelyThreshold = seldomThreshold +(veryUnlikely/total);

        double choice = Math.random();
        double myBankroll = gameInfo.getPlayer(seat).getBankRoll();
        double callAmount = gameInfo.getAmountToCall(seat);

        double raiseTo = myBankroll;
        double pot = gameInfo.getEligiblePot(seat) + callAmount;
        if(choice<=veryLikelyThreshold) {
            raiseTo =  pot/4;
        } else if(choice<=likelyThreshold) {
            raiseTo =  pot/3;
        } else if(choice<=someThreshold) {
            raiseTo =  pot/2;
        } else if(choice<=seldomThreshold) {
            raiseTo =  pot;
        } else if(choice<=veryUnlikelyThreshold) {
            raiseTo =  pot*2.0d;
        }
        if(raiseTo<gameInfo.getMinRaise())  raiseTo = gameInfo.getMinRaise();
        if(raiseTo>myBankroll) raiseTo = myBankroll;
        return raiseTo;
    }

    @Override
    protected Action decidePostflopAction() {
        // hold'em postflop play based on a simple set of rules.
        double myBankroll = gameInfo.getPlayer(seat).getBankRoll();
        double atRisk = gameInfo.getPlayer(seat).getBankRollAtRisk();
        double callAmount = gameInfo.getAmountToCall(seat);
        if(callAmount>myBankroll) callAmount = myBankroll;
        double pot = gameInfo.getEligiblePot(seat);
        int behind = gameInfo.getNumToAct()-1;
        boolean shortHand = gameInfo.getNumPlayers() <= 4;
        boolean headsUp = gameInfo.getNumPlayers() == 2;
        int     committed = 0;
        for(int i=0;i< gameInfo.getNumSeats();i++) if(gameInfo.isActive(i) && gameInfo.getPlayer(i).isCommitted() && i!=seat) committed++;
        actionWeights = new ActionWeights();
        if (!gameInfo.isZipMode() && !gameInfo.isSimulation() && callAmount > 0 && atRisk * 0.85 <= callAmount) {
            // nearly all-in: shove with the nuts, otherwise decide between calling and folding

            if(HandEvaluator.isTheNuts(holeCard1, holeCard2, gameInfo.getBoard(),OpponentRangeObserver.forGame(gameInfo).getBoardRanks())) {
                AppUtils.log(STRINGS[91]);
                return raiseTo(myBankroll - callAmount);
            }
            AppUtils.log(STRINGS[101]);

            return decideCallOrFold();
        }

        handCards.reset(); // get ready for equity calc

        handCards.extractCard(holeCard1);
        handCards.extractCard(holeCard2);
        handCards.extractHand(gameInfo.getBoard());//this sets it up so draws can be calculated

        double winVsField = Math.pow(equityModel.estimate(holeCard1, holeCard2,OpponentRangeObserver.forGame(gameInfo).getBoardRanks(),handCards), gameInfo.getNumActivePlayers() -1);
        double equity = estimateEquity(seat, holeCard1, holeCard2,OpponentRangeObserver.forGame(gameInfo).getBoardRanks());

        if(HandEvaluator.isTheNuts(holeCard1, holeCard2,gameInfo.getBoard(),OpponentRangeObserver.forGame(gameInfo).getBoardRanks()) ) {
            winVsField = 1.0d;
            equity = 1.0d;
        }

        double realEquity =0.0d;
        double variance = 0.0d;

        if (!gameInfo.isRiver()) {
            // estimate equity for 1-on-1 win which is used for raise decisions
            if(gameInfo.isZipMode()) {
                realEquity = EquityCalculator3.quickEquity(holeCard1,holeCard2,gameInfo.getBoard());
            } else {
                double[] equityAndVariance = EquityCalculator3.simulate(holeCard1, holeCard2, gameInfo.getBoard(), equityModel);
                realEquity = equityAndVariance[0];
                variance = equityAndVariance[1];
                if (callAmount == atRisk && gameInfo.isFlop()) {
                    EquityCalculator3 ec2 = new EquityCalculator3();
                    ec2.run(holeCard1, holeCard2, gameInfo.getBoard(), equityModel, true);
                    realEquity = ec2.getEquity();
                    variance = ec2.getVariance();
                    AppUtils.log(STRINGS[85] + realEquity);
                }
            }
        }




        AppUtils.log(describe() + STRINGS[78] + holeCard1 + ""
                + holeCard2 +  STRINGS[78] + STRINGS[103]
                +Logger.round(winVsField,3)+STRINGS[87]+Logger.round(equity,3)+STRINGS[110]+Logger.round(realEquity,3)+ STRINGS[88]+Logger.round(variance,3));
        double aggressionRatio = 0.10d*getAggressionFactor() + (headsUp?0.05:0.00)-0.05;
        if(reRaised) aggressionRatio = -0.02d; // opponent reraised, play tighter
        if(!gameInfo.isFlop() && preflopOpen) aggressionRatio+=0.05;

        if(callAmount==0) {
            if(equity>(0.90d-aggressionRatio)) {
                if(gameInfo.getStage()!=3 && variance<0.125) {
                    double checkProb  = 0.200 * (headsUp?2:1)  * (behind + 1);
                    actionWeights.setCall(checkProb);
                    actionWeights.setFold(1-checkProb);
                    if(Math.random()<checkProb ) {
                        AppUtils.log(STRINGS[97]);
                        return check();
                    }
                }
                AppUtils.log(STRINGS[92]);
                double nextRaiseTo = pickRaiseSize(gameInfo.isRiver()?1:15,gameInfo.isRiver()?1:15,25,20,10,1);
                actionWeights.setFold(1-actionWeights.getRaise());
                return raiseTo(nextRaiseTo);
            }
            if(equity>(0.85d-aggressionRatio)) {
                if(gameInfo.getStage()!=3 && variance<0.1) {
                    double checkProb = 0.150 * (headsUp?2:1)  * (behind + 1);
                    actionWeights.setCall(checkProb);
                    actionWeights.setFold(1 - checkProb);
                    if(Math.random() < checkProb) {
                        AppUtils.log(STRINGS[104]);
                        return check();
                    }
                }
                AppUtils.log(STRINGS[111]);
                double nextRaiseTo = pickRaiseSize(gameInfo.isRiver()?1:10,gameInfo.isRiver()?5:2,25,25,2,1);
                actionWeights.setFold(1-actionWeights.getRaise());
                return raiseTo(nextRaiseTo);
            }
            if(equity>(0.80d-aggressionRatio)) {
                if(!gameInfo.isRiver() && variance<0.1) {
                    double checkProb = 0.150 * (headsUp?2:1)   * (behind + 1);
                    actionWeights.setCall(checkProb);
                    actionWeights.setFold(1 - checkProb);
                    if(Math.random() < checkProb) {
                        AppUtils.log(STRINGS[104]);
                        return check();
                    }
                }
                AppUtils.log(STRINGS[111]);
                double nextRaiseTo = pickRaiseSize(gameInfo.isRiver() ?5:15 ,gameInfo.isRiver()?5:25,25,20,5,0);
                actionWeights.setFold(1-actionWeights.getRaise());
                return raiseTo(nextRaiseTo);
            }
            if(equity>(0.70d-aggressionRatio)) {
                if(variance<0.125 && callAmount<myBankroll*0.24) {
                    double checkProb = 0.1000 * (headsUp?2:1)  * (behind + 1);
                    actionWeights.setCall(checkProb);
                    actionWeights.setFold(1 - checkProb);
                    if(Math.random() < checkProb) {
                        AppUtils.log(STRINGS[106]);
                        return check();
                    }
                }
                double nextRaiseTo = pickRaiseSize(gameInfo.isRiver()?5:20,gameInfo.isRiver()?5:20,25,10,1,0);
                double probAWinVsField = 1-behind*0.15; // tighten up with number left
                if(gameInfo.isRiver()) probAWinVsField*=0.75;
                actionWeights.setFold(probAWinVsField);
                actionWeights.setCall(1-probAWinVsField);
                if( Math.random() < probAWinVsField) {
                    AppUtils.log(STRINGS[112]);
                    return raiseTo(nextRaiseTo);
                }
            }
            if(equity>(0.50d-aggressionRatio) && pot<myBankroll*0.15 ) {

                // check a quarter of the time to change up play style
                double checkProb  = 0.25000000 ;
                actionWeights.setCall(checkProb);
                actionWeights.setFold(1-checkProb);
                if(Math.random() < checkProb) {
                    AppUtils.log(STRINGS[109]);
                    return check();
                }

                double nextRaiseTo = pickRaiseSize(gameInfo.isRiver()?10:20,20,20,50,1,0);
                double probIWin = 1 - behind*0.15; // tighten up with number left
                if(gameInfo.isRiver()) probIWin*=0.5;
                actionWeights.setFold(probIWin);
                actionWeights.setCall(1-probIWin);
                if(Math.random() < probIWin) {
                    AppUtils.log(STRINGS[98]);
                    return raiseTo(nextRaiseTo);
                }

            } else if(pot < myBankroll*0.10 && !gameInfo.isRiver()) {
                // probably won't win, but go for the steal
                double checkProb = equity / (behind + 1.0);
                actionWeights.setCall(1-checkProb);
                actionWeights.setFold(checkProb);
                if(Math.random() < checkProb ) {
                    AppUtils.log(STRINGS[95]);
                    double nextRaiseTo = pickRaiseSize(5,5,10,15,1,0);
                    return raiseTo(nextRaiseTo);
                }

            }
            if(pot<myBankroll*0.20 &&(gameInfo.getStage()>=2 && preflopOpen || behind==0 )) {
                double checkProb = getSemiBluffFraction();
                actionWeights.setCall(1-checkProb);
                actionWeights.setFold(checkProb);
                if(Math.random() < checkProb ) {
                    AppUtils.log(STRINGS[84]);
                    double nextRaiseTo = pickRaiseSize(5,10,10,15,0,0);

                    return raiseTo(nextRaiseTo);
                }

            }
        } else {
            if(equity>=(0.95d-aggressionRatio)) {

                if(!gameInfo.isRiver() && variance<0.125) {
                    double checkProb  = 0.250 * (behind + 1);
                    if(checkProb>1.0) checkProb = 1.0d;
                    actionWeights.setCall(checkProb);
                    actionWeights.setFold(1-checkProb);
                    if(Math.random()<checkProb ) {
                        AppUtils.log(STRINGS[108]);
                        return check();
                    }
                }
                actionWeights.setFold(1-actionWeights.getRaise());
                AppUtils.log(STRINGS[93]);
                double nextRaiseTo = pickRaiseSize(1,2,5,15,15,10);
                return raiseTo(nextRaiseTo);
            }
            if(equity>=(0.85d-aggressionRatio)) {
                if(!gameInfo.isRiver() && variance<0.100) {
                    double checkProb = 0.100 * (headsUp?2:1)  * (behind + 1);
                    actionWeights.setCall(checkProb);
                    actionWeights.setFold(1-checkProb);
                    if(Math.random()<checkProb ) {
                        AppUtils.log(STRINGS[86]);
                        return check();
                    }
                }
                actionWeights.setFold(1-actionWeights.getRaise());
                AppUtils.log(STRINGS[89]);
                double nextRaiseTo = pickRaiseSize(1,2,10,25,5,1);
                return raiseTo(nextRaiseTo);
            }
            if(equity>=(0.75d-aggressionRatio)) {
                boolean tryRaise = gameInfo.isRiver() ? (headsUp || (Math.random() < 0.85 &&  callAmount < myBankroll * (0.5/(behind + 1.0)))) :
                        (Math.random() < 0.75 && callAmount < myBankroll * 0.20 || atRisk < gameInfo.getSmallBlindSize()*6);
                double probIWin = 0.2;
                if(headsUp) probIWin+=0.2;
                if(gameInfo.isFlop()) probIWin+=0.15;
                if(gameInfo.isTurn() && preflopOpen) probIWin+=0.10;
                if (behind == 0)  probIWin+=0.2;
                if(callAmount>myBankroll*0.10) probIWin *= 0.5d; // got pressure reduce equity
                if(callAmount+pot>0.33*myBankroll) probIWin *= 0.5d; // got pressure reduce equity
                actionWeights.setFold(probIWin);

                if( tryRaise) actionWeights.setCall(1-probIWin);

                if(Math.random()<probIWin) {
                    AppUtils.log(STRINGS[89]);
                    double nextRaiseTo = pickRaiseSize(1,1,10,25,2,1);

                    return raiseTo(nextRaiseTo);
                }
                else {
                    if(tryRaise) {
                        AppUtils.log(STRINGS[94]);
                        return check();
                    }
                }

            }
            else if(equity>=(0.65-aggressionRatio)) {
                boolean tryRaise = callAmount < myBankroll * (headsUp?0.1:0.25) && equity*equity*pot>callAmount || atRisk < gameInfo.getSmallBlindSize()*6;

                double nextRaiseTo = pickRaiseSize(1,5,25,50,5,1);
                double probIWin = 0.100;
                if(behind==0)probIWin+=0.100;
                if(headsUp) probIWin+=0.100;
                if(gameInfo.isFlop()) probIWin+=0.100;
                if(gameInfo.isTurn() && preflopOpen) probIWin+=0.100;
                if(callAmount>myBankroll*0.10) probIWin *= 0.5d; // got pressure reduce equity
                if(callAmount+pot>0.33*myBankroll) probIWin *= 0.5d; // got pressure reduce equity
                actionWeights.setFold(probIWin);
                if(tryRaise) actionWeights.setCall(1-probIWin);
                if(Math.random()<probIWin) {
                    AppUtils.log(STRINGS[105]);
                    return raiseTo(nextRaiseTo);
                } else if(tryRaise ) {
                    // most of the time call without effort if only some hand equity
                    AppUtils.log(STRINGS[107]);
                    return check();

                }

            } else if(equity>=(0.50-aggressionRatio)) {
                if(headsUp && callAmount < myBankroll * 0.10 || behind==0 && callAmount < myBankroll * 0.05) {
                    return raiseTo(pickRaiseSize(1,5,10,20,1,1));
                }
                if(callAmount < myBankroll * (headsUp?0.1:0.2) && (headsUp || (realEquity+equity)*0.5*pot>callAmount) && behind==0) {
                    AppUtils.log(STRINGS[99]);
                    return check(); // actually do the call
                }

            }
            else if(equity>=(0.4-aggressionRatio)) {
                if(headsUp && callAmount < myBankroll * 0.10) {
                    return raiseTo(pickRaiseSize(1,1,10,25,1,1));
                }
                if(callAmount < myBankroll * (headsUp?0.075:0.15) && (headsUp || (realEquity+equity)*0.5*pot>callAmount)) {
                    AppUtils.log(STRINGS[114]);
                    return check(); // actually do the call
                }
            }
        }

        if(atRisk-callAmount>pot) {
            double raiseProb = headsUp ? realEquity*1.5 : realEquity;
            if(gameInfo.getNumRaises()==0) {
                if(realEquity<0.2) {
                    raiseProb = callCount!=0 ? 0.0 : 0.05;
                }
            } else {
                if(realEquity>0.2) raiseProb += 0.35;
                if(isBoardLowCards() && committed==0) {
                    AppUtils.log(STRINGS[90]);
                    raiseProb += getSemiBluffFraction(); // bet into action
                }
            }
            if(raiseProb>1.0) raiseProb = 1.0;
            if(Math.random()<raiseProb) {
                double raisePot = (pot + callAmount)*((committed==0 && Math.random()<realEquity) ? 2 : 1);
                if(Math.random()<0.75) {
                    raisePot = pickRaiseSize(5,5,10,5,5,0);
                    if(gameInfo.isFlop() && Math.random()<0.5) {
                        raisePot = pickRaiseSize(5,5,10,5,0,0);
                    }
                }
                if((callAmount<=0 || raisePot<=myBankroll/4.0) && (headsUp || raisePot<myBankroll*0.25)) {
                    actionWeights.setFold(raiseProb);
                    actionWeights.setCall(1-raiseProb);
                    AppUtils.log(STRINGS[102]);
                    return raiseTo(raisePot);
                }
            }
        }

        if(callAmount>0) {
            double pot_odds = callAmount / (pot+callAmount);
            AppUtils.log(STRINGS[113]+pot_odds);

            if (realEquity > pot_odds)  {
                AppUtils.log(STRINGS[96]+realEquity+""+pot_odds);
                return check(); // actually do the call
            }

            if(isRandomBetEnabled()) {
                double my_bet_if_raised = pot*getBetSizeFraction() + callAmount;
                if(my_bet_if_raised>atRisk-callAmount) my_bet_if_raised = atRisk-callAmount;
                if(realEquity>callAmount/(pot+callAmount+my_bet_if_raised)) {
                    AppUtils.log(STRINGS[115]+my_bet_if_raised);
                    return check();
                }
            }
            if(gameInfo.getStage()==3) {
                if(callAmount<=myBankroll*(headsUp?1:0.5) && equity * getValueFactor() > pot_odds) {
                    AppUtils.log(STRINGS[100]);
                    return check(); // actually do the call
                }
                if(equity * getValueFactor() > 5*pot_odds) {
                    AppUtils.log(STRINGS[100]);
                    return check(); // actually do the call
                }

            } else {
                boolean maybe =  winVsField > 0.45;
                if (maybe) {
                    EquityCalculator ec = new EquityCalculator();

                    double adjustedEquity = equity-variance+realEquity;
                    if(!gameInfo.isZipMode() && !gameInfo.isSimulation()) {
                        adjustedEquity= ec.equity(seat, holeCard1, holeCard2, gameInfo);
                    }
                    double multiple=1.0d;
                    if(myBankroll > gameInfo.getBigBlindSize()*25) {
                        multiple = 2.0d; // keep on chugging if money to spare
                    } else if(myBankroll < gameInfo.getBigBlindSize()*8) {
                        multiple = 0.75d;
                    }

                    if((callAmount/myBankroll)>0.5d) {
                        multiple*=2.0d;
                    }
                    if (adjustedEquity * getValueFactor() > pot_odds * multiple) {
                        AppUtils.log(STRINGS[100]);
                        return check(); // actually do the call
                    }
                }
            }
        }

        if(callAmount!=0)  {
            return fold();
        }
        return check();
    }

    private boolean isBoardLowCards() {

        for(int i=0;i<gameInfo.getBoard().size();i++) {
            Card c = gameInfo.getBoard().getCard(i + 1);
            if(c.getRank()>8) return false;

        }
        return true;
    }
    public ActionWeights getActionWeights() {
        return actionWeights;

    }

    public double getLastRaise() {
        return lastRaiseAmount;
    }


    private Action decideCallOrFold() {

        EquityCalculator ec = new EquityCalculator();
        double equity = ec.equity(seat, holeCard1, holeCard2, gameInfo);
        double callAmount = gameInfo.getAmountToCall(seat);

        double pot_odds = callAmount / ( callAmount + gameInfo.getEligiblePot(seat));
        double calledFactor = 0.5d + 0.5d * getValueFactor();
        if(callAmount <  0.25 * gameInfo.getPlayer(seat).getBankRoll()) {
            calledFactor = 1.0d;
        }
        if(callCount>0) { // opponent may be slow playing
            calledFactor *= Math.pow(0.8d, callCount);
        }
        if(callAmount>gameInfo.getBigBlindSize()*15) {
            calledFactor *= 0.75d; // slightly lower equity
        }
        if (equity * calledFactor > pot_odds) {
            AppUtils.log(STRINGS[6]+equity+STRINGS[5]+pot_odds+STRINGS[4]+calledFactor+"");

            return check(); // actually do the call
        }
        AppUtils.log(STRINGS[7]+equity+STRINGS[5]+pot_odds+STRINGS[4]+calledFactor+"");

        return fold();
    }
}

package com.altenex;

import com.biotools.meerkat.Player;
import com.altenex.audio.Logger;
import com.altenex.audio.ResourceLoader;
import com.altenex.audio.RollingLogger;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.xml.sax.Attributes;

public class PlayerProfile {
    String name;
    int position;
    double stack;
    double score;
    Player player;
    List actions = null;
    List events = null;
    StatsRecord detail = null;
    private static final Comparator scoreOrder;
    private static final Comparator positionOrder;
    private static final String[] stringTable;

    public PlayerProfile(String name, double stack, Player player) {
        this.name = name;
        this.stack = stack;
        this.player = player;
        this.position = -1;
        this.score = -1.0;
    }

    public String getName() {
        return name;
    }

    public double getStack() {
        return stack;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public void resolvePlayer() {
        PlayerRegistry registered = PlayerRegistry.findByName(getName());
        if (registered == null) {
            RollingLogger.logWarn(stringTable[0] + name);
            RollingLogger.logWarn(stringTable[1]);
            player = new BotPlayer();
        } else {
            player = PlayerRegistry.fromId(registered.getFileName());
        }
    }

    public int getPosition() {
        return position;
    }

    public double getScore() {
        return score;
    }

    public int getActionCount() {
        if (actions == null) {
            return 0;
        }
        return actions.size();
    }

    public int getRebuyCount() {
        int count = 0;
        if (actions != null) {
            for (ActionRecord action : (List<ActionRecord>) actions) {
                count += action.getCount();
            }
        }
        return count;
    }

    public List getActions() {
        return actions;
    }

    public void addAction(int i, int i1, double d, double d1) {
        addAction(new ActionRecord(i, i1, d, d1));
    }

    public void addAction(ActionRecord action) {
        if (actions == null) {
            actions = new ArrayList<>();
        }
        actions.add(action);
    }

    public List getEvents() {
        return events;
    }

    public void addEvent(EventRecord event) {
        if (events == null) {
            events = new ArrayList<>();
        }
        events.add(event);
    }

    public void setStack(double stack) {
        this.stack = stack;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public StatsRecord getDetail() {
        return detail;
    }

    public void addDetail(int index, double value) {
        if (detail == null) {
            detail = new StatsRecord();
        }
        detail.put(index, value);
    }

    public void setDetail(StatsRecord detail) {
        this.detail = detail;
    }

    private double getDetailScore() {
        if (detail == null) {
            return -1.0;
        }
        return detail.value;
    }

    @Override
    public String toString() {
        return Logger.padRight(getName(), 10)
                + " "
                + Logger.padRight(new Double(Logger.round(stack, 1)).toString(), 10)
                + " "
                + Logger.padRight(new Integer(position).toString(), 7);
    }

    private static int compareDoubles(double first, double second) {
        int result = 0;

        if (first < second) {
            result = -1;
        } else if (first > second) {
            result = 1;
        }

        return result;
    }

    private static int compareInts(int first, int second) {
        int result = 0;

        if (first < second) {
            result = -1;
        } else if (first > second) {
            result = 1;
        }

        return result;
    }

    public static Comparator getScoreOrder() {
        return scoreOrder;
    }

    public static Comparator getPositionOrder() {
        return positionOrder;
    }

    public String describe() {
        StringBuffer buffer = new StringBuffer();

        buffer.append(stringTable[3]);
        buffer.append(stringTable[4]
                + ResourceLoader.load(getName())
                + "");
        buffer.append(stringTable[8]
                + getStack() + "");
        buffer.append(stringTable[6]
                + getPosition() + "");
        buffer.append(stringTable[5]
                + getScore()
                + stringTable[7]);

        if (actions != null) {
            for (ActionRecord action : (List<ActionRecord>) actions) {
                buffer.append(action.describe());
            }
        }

        if (events != null) {
            for (EventRecord event : (List<EventRecord>) events) {
                buffer.append(event.describe());
            }
        }

        StatsRecord detailRecord = getDetail();
        if (detailRecord != null) {
            buffer.append(detailRecord.describe());
        }

        buffer.append(stringTable[9]);
        return buffer.toString();
    }

    public static PlayerProfile fromAttributes(Attributes attributes) {
        PlayerProfile profile = null;
        String name = attributes.getValue(stringTable[12]);

        if (name == null) {
            AppUtils.showError(stringTable[18]);
            return null;
        }

        String stackValue = attributes.getValue(stringTable[14]);
        double stack = 0.0;

        if (stackValue == null) {
            AppUtils.showError(stringTable[17]);
            return null;
        }

        stack = Double.parseDouble(stackValue);

        String positionValue = attributes.getValue(stringTable[19]);
        int position = -1;

        if (positionValue == null) {
            AppUtils.showError(stringTable[13]);
            return null;
        }

        position = Integer.parseInt(positionValue);

        String scoreValue = attributes.getValue(stringTable[16]);
        double score = -1.0;

        if (scoreValue == null) {
            AppUtils.showError(stringTable[15]);
            return null;
        }

        score = Double.parseDouble(scoreValue);

        profile = new PlayerProfile(name, stack, null);
        profile.setPosition(position);
        profile.setScore(score);

        return profile;
    }

    public void parseAction(Attributes attributes) {
        ActionRecord actionRec = ActionRecord.parse(attributes);
        if (actionRec != null) {
            addAction(actionRec);
        } else {
            AppUtils.showError(stringTable[2]);
        }
    }

    public void parseDetail(Attributes attributes) {
        StatsRecord statsRec = StatsRecord.parse(attributes);
        if (statsRec != null) {
            setDetail(statsRec);
        } else {
            AppUtils.showError(stringTable[10]);
        }
    }

    public void parseEvent(Attributes attributes) {
        EventRecord eventRec = EventRecord.parse(attributes);
        if (eventRec != null) {
            addEvent(eventRec);
        } else {
            AppUtils.showError(stringTable[11]);
        }
    }

    static int compareDoubles2(double first, double second) {
        return compareDoubles(first, second);
    }

    static int compareInts2(int first, int second) {
        return compareInts(first, second);
    }

    static double detailScoreOf(PlayerProfile profile) {
        return profile.getDetailScore();
    }

    // Builds the string table by XOR-decoding each entry in turn
    static {
        String[] decoded = new String[20];
        String[] out = decoded;
        int outIndex = 0;

        String input = "j\n]=@PE\r-JW\u0000\u0009\u007fFWE\u0013>BA\u0001]";
        int state = -1;

        l1:
        while (true) {
            int prevState = state;
            char[] chars = input.toCharArray();
            int len = chars.length;

            int pos = 0;
            int n = len;

            char[] chars1 = chars;

            int loop;
            if (len <= 1) {
                loop = 0;
            } else {
                loop = 1;
            }

            while (true) {
                if (loop == 0) {
                    // inner loop
                    char[] chars2 = chars1;
                    int idx = pos;

                    while (true) {
                        char ch = chars2[idx];
                        int key;

                        switch (pos % 5) {
                            case 0:
                                key = 36;
                                break;

                            case 1:
                                key = 101;
                                break;

                            case 2:
                                key = 125;
                                break;

                            case 3:
                                key = 95;
                                break;

                            default:
                                key = 47;
                                break;
                        }

                        chars2[idx] = (char) (ch ^ key);
                        pos++;

                        if ((n = n) != 0) {
                            break;
                        }

                        chars2 = chars1;
                        idx = n;
                    }

                    loop = 1;
                    continue;
                }

                if ((n = n) > pos) {
                    loop = 0;
                    continue;
                }
                break;
            }

            String result = new String(chars1);
            result = result.intern();
            int idx = n;

            switch (prevState) {
                case 0:
                    out[outIndex] = result;
                    out = decoded;
                    outIndex = 2;
                    input = "eE\u000f:MQ\u001c]0I\u0004\u0011\u0015:\u000fW\u0004\u000b:K\u0004\u0011\u0012*]J\u0004\u0010:APE\u001e>AJ\n\u0009\u007fMAE\u000f:N@K";
                    state = 1;
                    continue l1;

                case 1:
                    out[outIndex] = result;
                    out = decoded;
                    outIndex = 3;
                    input = "\u0018\u0015\u0011>VA\u0017";
                    state = 2;
                    continue l1;

                case 2:
                    out[outIndex] = result;
                    out = decoded;
                    outIndex = 4;
                    input = "\u0004\u000b\u001c2J\u0019G";
                    state = 3;
                    continue l1;

                case 3:
                    out[outIndex] = result;
                    out = decoded;
                    outIndex = 5;
                    input = "\u0006E\u000e<@V\u0000@}";
                    state = 4;
                    continue l1;

                case 4:
                    out[outIndex] = result;
                    out = decoded;
                    outIndex = 6;
                    input = "\u0006E\r0\\M\u0011\u00140A\u0019G";
                    state = 5;
                    continue l1;

                case 5:
                    out[outIndex] = result;
                    out = decoded;
                    outIndex = 7;
                    input = "\u0006[w";
                    state = 6;
                    continue l1;

                case 6:
                    out[outIndex] = result;
                    out = decoded;
                    outIndex = 8;
                    input = "\u0006E\u000e+NG\u000e@}";
                    state = 7;
                    continue l1;

                case 7:
                    out[outIndex] = result;
                    out = decoded;
                    outIndex = 9;
                    input = "\u0018J\r3N]\u0000\u000fa%";
                    state = 8;
                    continue l1;

                case 8:
                    out[outIndex] = result;
                    out = decoded;
                    outIndex = 10;
                    input = "p\r\u0018\u007f\\P\u0004\u00096\\P\u000c\u001e,\u000fK\u0003]>\u000fW\u0004\u000b:K\u0004\u0015\u0011>VA\u0017]<NJ\u000b\u0012+\u000fF\u0000]-JE\u0001S";
                    state = 9;
                    continue l1;

                case 9:
                    out[outIndex] = result;
                    out = decoded;
                    outIndex = 11;
                    input = "e\u000b]:YA\u000b\u0009\u007f@BE\u00097J\u0004\u0016\u001c)J@E\u00090ZV\u000b\u001c2JJ\u0011]<NJ\u000b\u0012+\u000fF\u0000]-JE\u0001S";
                    state = 10;
                    continue l1;

                case 10:
                    out[outIndex] = result;
                    out = decoded;
                    outIndex = 12;
                    input = "J\u0004\u0010:";
                    state = 11;
                    continue l1;

                case 11:
                    out[outIndex] = result;
                    out = decoded;
                    outIndex = 13;
                    input = "eE\u000e>YA\u0001]/CE\u001c\u0018-\u000fL\u0004\u000e\u007fAKE\r3NG\u0000S";
                    state = 12;
                    continue l1;

                case 12:
                    out[outIndex] = result;
                    out = decoded;
                    outIndex = 14;
                    input = "W\u0011\u001c<D";
                    state = 13;
                    continue l1;

                case 13:
                    out[outIndex] = result;
                    out = decoded;
                    outIndex = 15;
                    input = "eE\u000e>YA\u0001]/CE\u001c\u0018-\u000fL\u0004\u000e\u007fAKE\u000e<@V\u0000S";
                    state = 14;
                    continue l1;

                case 14:
                    out[outIndex] = result;
                    out = decoded;
                    outIndex = 16;
                    input = "W\u0006\u0012-J";
                    state = 15;
                    continue l1;

                case 15:
                    out[outIndex] = result;
                    out = decoded;
                    outIndex = 17;
                    input = "eE\u000e>YA\u0001]/CE\u001c\u0018-\u000fL\u0004\u000e\u007fAKE\u001e7FT\u0016S";
                    state = 16;
                    continue l1;

                case 16:
                    out[outIndex] = result;
                    out = decoded;
                    outIndex = 18;
                    input = "eE\u000e>YA\u0001]/CE\u001c\u0018-\u000fL\u0004\u000e\u007fAKE\u0013>BAK";
                    state = 17;
                    continue l1;

                case 17:
                    out[outIndex] = result;
                    out = decoded;
                    outIndex = 19;
                    input = "T\n\u000e6[M\n\u0013";
                    state = 18;
                    continue l1;

                case 18:
                    out[outIndex] = result;
                    break l1;

                default:
                    out[outIndex] = result;
                    out = decoded;
                    outIndex = 1;
                    input = "p\r\u0018\u007f]Q\u0009\u0018,\u000fF\n\u0009\u007f_H\u0004\u0004,\u000fM\u000b]6[WE\r3NG\u0000S";
                    state = 0;
                    continue l1;
            }
        }

        stringTable = decoded;

        scoreOrder = new ScoreOrder();
        positionOrder = new ResultComparator();
    }
}

package com.altenex;

import com.biotools.meerkat.Player;
import com.altenex.audio.Clock;
import com.altenex.audio.RollingLogger;
import com.altenex.settings.AmountComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PokerTableController extends TableBase implements TableListener2
{
    int limit;
    CardCollector tableView;

    DataChange game;

    List rounds = Collections.synchronizedList(new ArrayList());

    MessageBuilder messageLog = new MessageBuilder();

    public WaitableValue gate;

    Set activePlayers = new HashSet();

    Set allInPlayers = new HashSet();

    SeatManager currentRound;

    public volatile int pendingCount = 0;

    long startTime;

    @Override
    public void setup(String title, String subtitle, ChipWidget category,
                      int limit, int maxSeats, boolean isTournament, long startTimeMs)
    {
        super.setup(title, subtitle, category, limit, maxSeats, isTournament,
                    startTimeMs);

        this.limit = limit;
        this.game = DataChange.create(category, this.limit);
    }

    @Override
    public void dispose()
    {
        super.dispose();
        if (currentRound != null)
        {
            currentRound.stop();
        }

        if (tableView != null)
        {
            tableView.stop();
        }
    }

    @Override
    public void openView()
    {
        this.tableView = new CardCollector();
        this.tableView.table = this;

        if (viewTarget != null)
        {
            tableView.attach(viewTarget);
        }

        this.tableView.startWorker(0);
    }

    @Override
    public String getStatusText()
    {
        if (isGameRunning())
        {
            synchronized (game)
            {
                if (getGame().isFinished())
                {
                    return AppUtils.getString(strings[5]);
                }
                else
                {
                    return AppUtils.getString(strings[3]);
                }
            }
        }
        else
        {
            long differenceMs = getScheduledStart() - System.currentTimeMillis();
            if (getScheduledStart() > 0L && differenceMs > 0L)
            {
                return AppUtils.getString(strings[2]) + strings[4] +
                    AmountComparator.formatDuration(differenceMs) + "";
            }
            else
            {
                return AppUtils.getString(strings[2]);
            }
        }
    }

    @Override
    public boolean isGameRunning()
    {
        if (game == null)
        {
            return false;
        }

        return getGame().isStarted();
    }

    @Override
    public int getActiveCount()
    {
        if (isGameRunning())
        {
            synchronized (game)
            {
                return getGame().getPlayerCount();
            }
        }
        else
        {
            return tableView.getJoinedCount();
        }
    }

    @Override
    public int getSeatsLeft()
    {
        if (isGameRunning())
        {
            if (pendingCount <= 0)
            {
                return 0;
            }
            return pendingCount;
        }
        else
        {
            return tableView.getCapacity() - tableView.getJoinedCount();
        }
    }

    public void startRound(Set profiles)
    {
        tableView.stop();
        tableView = null;
        gate = new WaitableValue(false);

        registerPlayers(profiles);

        synchronized (game)
        {
            DataChange game = getGame();

            int roundCount = game.getStructure().getTableSize();
            int[] counts = TableManager.splitEvenly(game.getEntrantCount(), roundCount);

            onRoundStart(counts.length, roundCount);
            for (int i = 0; i < counts.length; i++)
            {
                createRound(profiles, i + 1, counts[i]);
            }

            queueActions(profiles);

            game.setSeats(getRounds());
            game.save();
            game.start(0, this);
            game.getStructure().setMaxPlayers(game.getEntrantCount());
        }

        postSummary();
        postDivider();

        SessionManager.getInstance().commit();
        AmountComparator.sleep(1000L);

        synchronized (gate)
        {
            gate.setValue(true);
            gate.notifyAll();
            startTime = Clock.now();
        }
    }

    protected void onRoundStart(int roundSeats, int maxSeats)
    {
    }

    private void queueActions(Set profiles)
    {
        SeatManager first = (SeatManager) rounds.get(0);

        for (Iterator iterator = profiles.iterator(); iterator.hasNext();)
        {
            SessionState profile = (SessionState) iterator.next();

            if (!profile.isActive())
            {
                first.enqueueDeferred(new DropPlayerTask(this, first, profile));
                pendingCount++;
            }
        }
    }

    private void createRound(Set profiles, int seatNumber, int seatCount)
    {
        SeatManager round = new SeatManager();
        round.table = this;
        round.seatNumber = seatNumber;
        round.setActionTimeout(timeout);
        round.seatPlayers(profiles, seatCount);
        round.startWorker(seatNumber);

        rounds.add(round);
    }

    private void registerPlayers(Set profiles)
    {
        synchronized (game)
        {
            int initialStack = getGame().getStructure().getStack();
            Iterator iterator = profiles.iterator();
            while (iterator.hasNext())
            {
                SessionState player = (SessionState) iterator.next();
                if (player.isActive())
                {
                    PlayerProfile p = new PlayerProfile(
                        player.getName(), initialStack, player.getPlayer() != null ? player.getPlayer() : new RemotePlayer());
                    getGame().addProfile(p);

                    player.send(
                        messageLog.formatInfo(AppUtils.getString(strings[1])));
                }
            }

            getGame().setPlayerCount(getGame().getEntrantCount());
        }
    }

    @Override
    public List getPlayers()
    {
        return getPlayerList();
    }

    public List getPlayerList()
    {
        List players = new ArrayList();
        if (!isGameRunning())
        {
            double initialStack = getGame().getStructure().getStartingStack();
            tableView.fillPlayers(players, initialStack);
        }
        else
        {
            synchronized (game)
            {
                Iterator pi = getGame().getProfiles().iterator();
                while (pi.hasNext())
                {
                    PlayerProfile p = (PlayerProfile) pi.next();
                    players.add(
                        new CardInfo(
                        p.getName(), p.getStack(), p.getPosition(), 1));
                }
            }
        }
        return players;
    }

    @Override
    protected List getRounds()
    {
        return rounds;
    }

    /** The registration table until the tournament starts, then its tables. */
    @Override
    List getTables()
    {
        CardCollector registration = tableView;
        return registration != null ? Collections.singletonList(registration) : new ArrayList(rounds);
    }

    private SeatManager findRound(String roundName,
                                        boolean createIfMissing)
    {
        SeatManager firstRound = null;
        Iterator i = rounds.iterator();
        while (i.hasNext())
        {
            SeatManager round = (SeatManager) i.next();
            if (firstRound == null)
            {
                firstRound = round;
            }

            if (round.syncMark(roundName))
            {
                return round;
            }
        }
        if (!createIfMissing)
        {
            return null;
        }

        if (firstRound == null)
        {
            RollingLogger.logError(strings[34]);
        }

        return firstRound;
    }

    @Override
    public Graphics2 getSeatByName(String roundName)
    {
        return findRound(roundName, false);
    }

    public SeatManager getRoundByIndex(int roundNumber)
    {
        Iterator its = rounds.iterator();
        while (its.hasNext())
        {
            SeatManager round = (SeatManager) its.next();
            if (round.seatNumber == roundNumber)
            {
                return round;
            }
        }

        return null;
    }

    @Override
    public void notifyPlayerEvent(String textMessage)
    {
        postLine(messageLog.formatChat(textMessage));
    }

    @Override
    public void notifyBankrollChanged(String playerName, double amount)
    {
        if (!getGame().getStructure().isSimulated())
        {
            GameRef.current.send(
                GameRef.current.commands().handReport(playerName + " " + amount));
        }

        postLine(messageLog.formatAmount(playerName, amount));
    }

    private void postSummary()
    {
        postLine(messageLog.formatStart(buildStateText(true)));
    }

    private void postDivider()
    {
        postLine(messageLog.formatDivider());
    }

    private void postFinalSummary()
    {
        postLine(messageLog.formatStandings(buildStateText(false)));
        postLine(messageLog.formatEnd());

        postLine(messageLog.formatInfo(AppUtils.getString(strings[33]).replace('\n', '|')));

        SessionManager.getInstance().commit();

        reportTableInfo();
    }

    private void reportTableInfo()
    {
        if (getGame() == null)
        {
            RollingLogger.logError(strings[6]);
            return;
        }

        GameRef.current.send(
            GameRef.current.commands().handReport(buildStateText(true)));

        getGame().setResultNote(strings[7] +
                      RollingLogger.formatTimestamps()[1]);
    }

    private void postLine(String textLine)
    {
        runLater(new ApplyVisitor(this, textLine));
    }

    public String buildStateText(boolean text)
    {
        synchronized (game)
        {
            return getGame().describe(text);
        }
    }

    public int applyRoundResult(SeatManager round, boolean settled)
    {
        int result = 0;
        synchronized (game)
        {
            DataChange game = getGame();
            round.queueSeatCheck();

            if (settled)
            {
                int handNumber = game.getLevel() + 1;
                game.setLevel(handNumber);
                game.setElapsedTime(Clock.since(startTime));

                AppUtils.debug(strings[18] +
                                     Clock.since(startTime));

                int maxSeats = game.computePosition(this, round);

                AppUtils.debug(strings[17] + round.seatNumber +
                                     strings[19] + maxSeats);
                game.recordPosition(maxSeats, this, round);

                game.save();
                if (game.isFinished())
                {
                    round.releaseAll(allInPlayers);
                    postFinalSummary();
                    return 2;
                }
            }
            else
            {
                round.notifyStart();
            }

            HashSet snapshotPlayers = (HashSet) ((HashSet) activePlayers).clone();
            HashSet snapshotAllInPlayers = (HashSet) ((HashSet)
                allInPlayers).clone();

            int roundResult = finishRound(round);
            SessionManager.getInstance().commit();

            if (settled)
            {
                String summary = messageLog.formatStandings(buildStateText(false));

                if (roundResult != 1)
                {
                    round.enqueueDeferred(new NamedTask(this, round, summary));
                }

                Iterator iterator = activePlayers.iterator();
                while (iterator.hasNext())
                {
                    SessionState player = (SessionState) iterator.next();
                    if (!snapshotPlayers.contains(player))
                    {
                        player.send(summary);
                    }
                }

                iterator = allInPlayers.iterator();
                while (iterator.hasNext())
                {
                    SessionState player = (SessionState) iterator.next();
                    if (!snapshotAllInPlayers.contains(player))
                    {
                        player.send(summary);
                    }
                }
            }

            result = roundResult;
        }

        return result;
    }

    private void logRound(String title, int[] seatCounts, SeatManager round,
                          int expectedCount)
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(title + strings[26]);
        for (int i = 0; i < seatCounts.length; i++)
        {
            buffer.append(seatCounts[i] + strings[25]);
        }

        buffer.append(strings[24]);
        for (int i = 0; i < rounds.size(); i++)
        {
            SeatManager r = (SeatManager) rounds.get(i);
            buffer.append(r.pendingPlayerCount() + strings[25]);
        }
        RollingLogger.logWarn(
            strings[28] + buffer.toString() +
            strings[27] + expectedCount);
    }

    protected int finishRound(SeatManager finishedRound)
    {
        settleAllIn(finishedRound);

        checkConsistency();

        int remainingPlayers = finishedRound.getGameInfo().getPlayersWithChips();
        if (remainingPlayers == 0)
        {
            getGame().updateRound(finishedRound, true);
            rounds.remove(finishedRound);
            return 1;
        }

        int maxSeats = getGame().getStructure().getTableSize();
        int[] seatCounts = TableManager.splitEvenly(
            getGame().getPlayerCount(), maxSeats);
        logRound(strings[32], seatCounts, finishedRound,
                 remainingPlayers);

        if (seatCounts.length < rounds.size())
        {
            RollingLogger.logWarn(
                strings[29]);

            rounds.remove(finishedRound);
            finishedRound.drainDeferred();
            finishedRound.moveToWaiting(activePlayers, remainingPlayers);
            finishedRound.collectWaiting(allInPlayers);

            getGame().updateRound(finishedRound, true);
            return 1;
        }

        int transfers = remainingPlayers;
        int desiredCount = computeSeat(
            finishedRound, transfers, seatCounts);
        if (remainingPlayers > desiredCount)
        {
            RollingLogger.logWarn(
                strings[30] +
                (remainingPlayers - desiredCount));
            finishedRound.moveToWaiting(activePlayers, remainingPlayers - desiredCount);
            finishedRound.announceSeated(activePlayers);
        }
        else if (remainingPlayers < desiredCount)
        {
            RollingLogger.logWarn(
                strings[31] +
                (desiredCount - remainingPlayers));

            finishedRound.seatFromQueue(
                activePlayers, desiredCount - remainingPlayers, false);
        }

        finishedRound.releaseAll(allInPlayers);
        getGame().updateRound(finishedRound, false);
        return 0;
    }

    public boolean activateRound(SeatManager round)
    {
        if (activePlayers.size() == 0)
        {
            return false;
        }

        if (!rounds.contains(round))
        {
            RollingLogger.logError(
                strings[22]);
            return false;
        }

        synchronized (game)
        {
            DataChange table = getGame();
            if (activePlayers.size() == 0)
            {
                return false;
            }

            checkConsistency();

            int maxSeats = table.getStructure().getTableSize();
            int[] seatCounts = TableManager.splitEvenly(table.getPlayerCount(), maxSeats);
            if (seatCounts.length < rounds.size())
            {
                RollingLogger.logError(
                    strings[23]);

                return false;
            }

            int activeCount = round.pendingPlayerCount();
            logRound(
                strings[20], seatCounts, round, activeCount);

            int seatTarget = computeSeat(round, activeCount, seatCounts);
            if (activeCount < seatTarget)
            {
                RollingLogger.logWarn(
                    strings[21] + (seatTarget - activeCount));

                round.seatFromQueue(activePlayers, seatTarget - activeCount, true);
            }

            round.releaseAll(allInPlayers);
            return true;
        }
    }

    private int computeSeat(SeatManager round, int activeCount,
                                   int[] seatCounts)
    {
        int targetIndex = 0;
        Iterator iterator = rounds.iterator();
        while (iterator.hasNext())
        {
            SeatManager candidate = (SeatManager) iterator.next();
            if (candidate == round)
            {
                continue;
            }

            int candidatePending = candidate.pendingPlayerCount();

            if (candidatePending > activeCount)
            {
                targetIndex++;
            }

            if (candidatePending == activeCount &&
                candidate.seatNumber < round.seatNumber)
            {
                targetIndex++;
            }
        }

        int maxIndex = seatCounts.length;
        if (targetIndex >= maxIndex)
        {
            targetIndex = maxIndex - 1;
            RollingLogger.logError(
                strings[0] + rounds.contains(round) + "");
        }
        return seatCounts[targetIndex];
    }

    protected void settleAllIn(SeatManager round)
    {
        for (int i = 0; i < 10; i++)
        {
            if (!round.getGameInfo().isSeatEmpty(i) &&
                round.getGameInfo().getPlayer(i).isAllIn())
            {
                String playerName = round.getPlayerName(i);
                round.removePlayer(i);
                round.clearSeat(i, playerName);

                PlayerProfile profile = getGame().getProfile(playerName);
                profile.setPlayer((Player) null);

                pendingCount++;
            }
        }
    }

    public void moveToSeat(SessionState player, AbstractPokerBot bot,
                           int nextRound)
    {
        if ((bot instanceof SeatManager) &&
            ((SeatManager) bot).seatNumber == nextRound)
        {
            System.out.println(strings[8]);
            return;
        }

        bot.enqueueDeferred(new ProcessTask(this, bot, player));

        SeatManager target = getRoundByIndex(nextRound);
        if (target != null)
        {
            player.send(messageLog.formatInfo(AppUtils.getString(strings[9])));
            target.enqueueDeferred(new DropPlayerTask(this, target, player));
        }
    }

    protected void checkConsistency()
    {
        int expectedTotal = getGame().getPlayerCount();
        int totalSeen = 0;

        Iterator iterator = rounds.iterator();
        while (iterator.hasNext())
        {
            SeatManager finishedRound = (SeatManager) iterator.next();
            totalSeen += finishedRound.pendingPlayerCount();
        }

        int allInCount = activePlayers.size();
        if (totalSeen + allInCount != expectedTotal)
        {
            RollingLogger.logError(
                strings[10] + totalSeen +
                strings[12] +
                expectedTotal + strings[11] + allInCount);

            iterator = rounds.iterator();
            while (iterator.hasNext())
            {
                SeatManager checkRound = (SeatManager) iterator.next();

                RollingLogger.logWarn(
                    strings[15] + checkRound.seatNumber +
                    strings[14] +
                    checkRound.pendingPlayerCount() + strings[13] +
                    checkRound.getGameInfo().getNumPlayers() +
                    strings[16] +
                    checkRound.getGameInfo().getPlayersWithChips());
            }
        }
    }

    @Override
    public void queueBet(String seatName, double amount)
    {
        if (tableView != null)
        {
            tableView.enqueueDeferred(new DeferredAmountTask(this, seatName, amount));
        }
    }

    @Override
    public void queueAmount(String seatName, double amount)
    {
        if (tableView != null)
        {
            tableView.enqueueDeferred(new DeferredUpdate(this, seatName, amount));
        }
    }

    @Override
    public int getSeatLimit()
    {
        return getGame().getStructure().getTableSize();
    }

    public DataChange getGame()
    {
        return game;
    }

    @Override
    public void onStatus(String statusText)
    {
        super.onStatus(statusText);
        if (tableView != null)
        {
            tableView.showStatus(statusText);
        }
    }

    @Override
    public void onEvent(String eventName, String eventValue)
    {
        super.onEvent(eventName, eventValue);
        if (tableView != null)
        {
            tableView.showEvent(eventName, eventValue);
        }
    }

    private static final String[] strings;

    // Decodes the string table.
    static
    {
        String[] table = new String[35];
        String[] target = table;
        int index = 0;
        String encoded = "l}_:DYwV\u007f\u0017K5JvQ[p\u001as^\u0018aR\u007f\u0010KeVsD\u0018|I:@YfN:YLf\u001a\u007f^\\.\u001anX]5N{RTp\u001asC\u0018ySiD]q\u0000:";
        int step = -1;

        outer:
        while (true)
        {
            int currentStep = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            char[] buffer = chars;

            int mode;
            if (length <= 1)
            {
                mode = 0;
            }
            else
            {
                mode = 1;
            }

            while (true)
            {
                if (mode == 0)
                {
                    char[] work = buffer;
                    int at = pos;
                    while (true)
                    {
                        char c = work[at];
                        int key;
                        switch (pos % 5)
                        {
                            case 0:
                                key = 56;
                                break;
                            case 1:
                                key = 21;
                                break;
                            case 2:
                                key = 58;
                                break;
                            case 3:
                                key = 26;
                                break;
                            default:
                                key = 48;
                                break;
                        }

                        work[at] = (char) (c ^ key);
                        pos++;

                        if (end != 0)
                        {
                            break;
                        }

                        work = buffer;
                        at = end;
                    }

                    mode = 1;
                    continue;
                }

                if (end <= pos)
                {
                    String decoded = new String(buffer).intern();
                    switch (currentStep)
                    {
                        case 0:
                            target[index] = decoded;
                            target = table;
                            index = 2;
                            encoded = "lzOh^Yx_tD\u0016g_}YKa_hYVr";
                            step = 1;
                            continue outer;
                        case 1:
                            target[index] = decoded;
                            target = table;
                            index = 3;
                            encoded = "lzOh^Yx_tD\u0016gOt^Q{]";
                            step = 2;
                            continue outer;
                        case 2:
                            target[index] = decoded;
                            target = table;
                            index = 4;
                            encoded = "\u00145InQJaI:YV5";
                            step = 3;
                            continue outer;
                        case 3:
                            target[index] = decoded;
                            target = table;
                            index = 5;
                            encoded = "lzOh^Yx_tD\u0016sStYK}_~";
                            step = 4;
                            continue outer;
                        case 4:
                            target[index] = decoded;
                            target = table;
                            index = 6;
                            encoded = "vz\u001an_MgT{]]{N:DW5H\u007f@WgN";
                            step = 5;
                            continue outer;
                        case 5:
                            target[index] = decoded;
                            target = table;
                            index = 7;
                            encoded = "~|TsCPp^:";
                            step = 6;
                            continue outer;
                        case 6:
                            target[index] = decoded;
                            target = table;
                            index = 8;
                            encoded = "l}_:@TtC\u007fB\u0018|I:QL5NrQL5N{RTp\u001a{\\Jp[~I";
                            step = 7;
                            continue outer;
                        case 7:
                            target[index] = decoded;
                            target = table;
                            index = 9;
                            encoded = "lzOh^Yx_tD\u0016xUlU\\";
                            step = 8;
                            continue outer;
                        case 8:
                            target[index] = decoded;
                            target = table;
                            index = 10;
                            encoded = "hy[cUJf\u001a{D\u0018aR\u007f\u0010LtXvUK/\u001a";
                            step = 9;
                            continue outer;
                        case 9:
                            target[index] = decoded;
                            target = table;
                            index = 11;
                            encoded = "\u00145WuFQ{] \u0010";
                            step = 10;
                            continue outer;
                        case 10:
                            target[index] = decoded;
                            target = table;
                            index = 12;
                            encoded = "\u00145InYTy\u001as^\u00025";
                            step = 11;
                            continue outer;
                        case 11:
                            target[index] = decoded;
                            target = table;
                            index = 13;
                            encoded = "\u00145^\u007fQTa\u001as^\u00025";
                            step = 12;
                            continue outer;
                        case 12:
                            target[index] = decoded;
                            target = table;
                            index = 14;
                            encoded = "\u0018}UvTK5";
                            step = 13;
                            continue outer;
                        case 13:
                            target[index] = decoded;
                            target = table;
                            index = 15;
                            encoded = "ltXvU\u0018";
                            step = 14;
                            continue outer;
                        case 14:
                            target[index] = decoded;
                            target = table;
                            index = 16;
                            encoded = "\u00145MsDP5YrYHf\u0000:";
                            step = 15;
                            continue outer;
                        case 15:
                            target[index] = decoded;
                            target = table;
                            index = 17;
                            encoded = "ptT~\u0010Wc_h\u0010Ya\u001anQZy_:";
                            step = 16;
                            continue outer;
                        case 16:
                            target[index] = decoded;
                            target = table;
                            index = 18;
                            encoded = "uf\u001aj\\Yl_~\n\u0018";
                            step = 17;
                            continue outer;
                        case 17:
                            target[index] = decoded;
                            target = table;
                            index = 19;
                            encoded = "\u00145JvQApHi\u0010W`N \u0010";
                            step = 18;
                            continue outer;
                        case 18:
                            target[index] = decoded;
                            target = table;
                            index = 20;
                            encoded = "Y5Y{\\T5\\uB\u0018eV{I]gI";
                            step = 19;
                            continue outer;
                        case 19:
                            target[index] = decoded;
                            target = table;
                            index = 21;
                            encoded = "hy[cUJf\u001an_\u0018a[qU\u0018|T \u0010";
                            step = 20;
                            continue outer;
                        case 20:
                            target[index] = decoded;
                            target = table;
                            index = 22;
                            encoded = "l}_:DYwV\u007f\u0010Qf\u001at_L5UtU\u0018z\\:DPp\u001an_MgT{]]{N=C";
                            step = 21;
                            continue outer;
                        case 21:
                            target[index] = decoded;
                            target = table;
                            index = 23;
                            encoded = "uzH\u007f\u0010LtXvUK5NrQV5NrU\u0018eV{I]gI:^]p^";
                            step = 22;
                            continue outer;
                        case 22:
                            target[index] = decoded;
                            target = table;
                            index = 24;
                            encoded = "\u00035NrU\u0018a[x\\]f\u001ar_Tq\u001a";
                            step = 23;
                            continue outer;
                        case 23:
                            target[index] = decoded;
                            target = table;
                            index = 25;
                            encoded = "\u0018";
                            step = 24;
                            continue outer;
                        case 24:
                            target[index] = decoded;
                            target = table;
                            index = 26;
                            encoded = "\u00025Ij\\Qa\u001a";
                            step = 25;
                            continue outer;
                        case 25:
                            target[index] = decoded;
                            target = table;
                            index = 27;
                            encoded = "\u00035[n\u0010L}Si\u0010LtXvU\u00025";
                            step = 26;
                            continue outer;
                        case 26:
                            target[index] = decoded;
                            target = table;
                            index = 28;
                            encoded = "ztV{^[p\u001a{VLpH:";
                            step = 27;
                            continue outer;
                        case 27:
                            target[index] = decoded;
                            target = table;
                            index = 29;
                            encoded = "l}_:DYwV\u007f\u0010Zg_{[K5Oj\n\u0018s_mUJ5N{RTpI:QJp\u001atU]q_~";
                            step = 28;
                            continue outer;
                        case 28:
                            target[index] = decoded;
                            target = table;
                            index = 30;
                            encoded = "hy[cUJf\u001an_\u0018xUlU\u0018zOn\n\u0018";
                            step = 29;
                            continue outer;
                        case 29:
                            target[index] = decoded;
                            target = table;
                            index = 31;
                            encoded = "hy[cUJf\u001an_\u0018a[qU\u0018|T \u0010";
                            step = 30;
                            continue outer;
                        case 30:
                            target[index] = decoded;
                            target = table;
                            index = 32;
                            encoded = "Y5R{^\\";
                            step = 31;
                            continue outer;
                        case 31:
                            target[index] = decoded;
                            target = table;
                            index = 33;
                            encoded = "lzOh^Yx_tD\u0016zL\u007fB";
                            step = 32;
                            continue outer;
                        case 32:
                            target[index] = decoded;
                            target = table;
                            index = 34;
                            encoded = "vz\u001anQZy_:YV5NrU\u0018aUoBVtW\u007f^L";
                            step = 33;
                            continue outer;
                        case 33:
                            target[index] = decoded;
                            strings = table;
                            break outer;
                        default:
                            target[index] = decoded;
                            target = table;
                            index = 1;
                            encoded = "lzOh^Yx_tD\u0016fN{BLp^";
                            step = 0;
                            continue outer;
                    }
                }

                mode = 0;
            }
        }
    }

}

package com.altenex;

import com.biotools.meerkat.Action;
import com.biotools.meerkat.PlayerInfo;
import com.altenex.audio.Clock;
import com.altenex.audio.Logger;
import com.altenex.audio.RollingLogger;

public class AutoSitPlayer extends AbstractPokerBot
{
    private double pendingAmount = 0.0D;

    private static final String[] STRINGS;

    static {
        String[] encoded = {
            "kr;f?Qv%mmW33cvOv1", "pv'tzQ", "\u0003d<ns\u0003q0\"~Gw0f?Bu!gm\u0003g=g?Kr;f", "\u0003r1fl\u0003", "`r&jvMtumjW3",
            "\u0003z&\"qLgumoF}uck\u0003g=kl\u0003g4`sF", "b37wf\u000ez;\"vP34nmFr1{?Sv;fvMt", "z| \"|B}u`jZ3<l?T{0l?Z| \"~QvumjW3:d?W{0\"wB}1", "w{4v?J`umiFauvwF38cgJ~ o?Af,/vM", "m|uv~A\u007f0\"lFr!\"yLauc?Ov4tvMtursBj0p",
            "pv4v?Qv$wzPgudpQ34lpW{0p?Pv4v", "w{0\"kBq9g?J`udjO\u007f", "v}>lpT}uqvW3'gnVv&v?", "gv4nzQ", "z| \"~QvucsQv4ff\u0003`0ckFw",
            "pz!q?J}ucxBz;8?", "b\u007f'g~GjursBj<lx", "m|udmFvuqzBg", "m|udmFvuqzBgudpQ3", "b\u007f'g~GjuqzBg0f%\u0003",
            "wr7nz\u0003u ns\u0003u:p?", "wr7nz\u0003`!moP", "wr7nz\u0003`!cmW`", "w{0\"kBq9g?J`uasL`<lx", "\u0003w<q|L};g|Wv1",
            "\u0003\u007f0dk\u00193;m?@{<rl", "\u0003g<ozG3:wk", "\u0003z&\"}Bp>", "tr<vvMtudpQ3", "\u0003c9cfFa&"
        };
        STRINGS = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            STRINGS[i] = decode(encoded[i]);
        }
    }

    // Reverses the XOR mask applied to the string table
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 35;
                    break;
                case 1:
                    key = 19;
                    break;
                case 2:
                    key = 85;
                    break;
                case 3:
                    key = 2;
                    break;
                default:
                    key = 31;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public AutoSitPlayer() {
        this.autoStart = true;
    }

    @Override
    protected void processOnce() {
        long now = Clock.now();
        long lastActivity = now;
        long lastShutdown = now;
        boolean cleanup = false;
        RollingLogger.logWarn(STRINGS[22]);
        while (!this.stopRequested && !cleanup && this.workerThread == Thread.currentThread()) {
            SessionManager.getInstance().commit();

            if (!checkIdleTimeout()) {
                lastActivity = Clock.now();
            }

            if (hasEnoughPlayers()) {
                lastShutdown = Clock.now();

                if (isTableBusy()) {
                    sendLogReport();

                    busy = true;
                }
                drainDeferred();
            } else {
                busy = false;
            }

            runUntilIdle(1000L);

            TableSimulation config = getTableConfig();
            if (!config.isPermanent()) {
                if (Clock.since(lastActivity) > 300000L)
                    cleanup = true;
                if (Clock.since(lastShutdown) > 1800000L) {
                    cleanup = true;
                }
            }
        }
        RollingLogger.logWarn(STRINGS[21]);

        outbox.visitSessions(new ShutdownTask(this));

        if (cleanup) {
            outbox.announce(STRINGS[23]);
            runUntilIdle(5000L);
            SessionManager.getInstance().clearAll();
        }
    }

    @Override
    public boolean isTableBusy() {
        this.pendingAmount = 0.0D;
        scheduleBankrollCheck();
        boolean flag = super.isTableBusy();
        scheduleNextHand();
        return flag;
    }

    protected void onSitRequest(SessionState seat, int seatNum, int requestedSeat) {
        if (seatNum == 1) {
            if (seat.isActive()) {
                RollingLogger.logWarn(STRINGS[19] + seat);
                if ((requestedSeat != -1) && (requestedSeat != seat.getSeat())) {
                    RollingLogger.logError(STRINGS[10]);
                    seat.reset();
                } else {
                    RollingLogger.logWarn(STRINGS[15] + seat);
                    dispatchAction(seat, false, true);
                }
                return;
            }
            if ((this.suppressTaskRun) && (this.game.getSeatInfo(seat.getName()) != null)) {
                RollingLogger.logWarn(STRINGS[16]);
                seat.send(messages.chat(STRINGS[13], STRINGS[14], true));
                return;
            }
            if (getTableConfig().getGameInfo().getTableSize() <= countPendingOutput()) {
                RollingLogger.logWarn(STRINGS[20] + seat);
                seat.send(messages.chat(STRINGS[13], STRINGS[11], true));
                return;
            }
            int seatAvailable = findFreeSeat(requestedSeat);
            if (seatAvailable < 0) {
                RollingLogger.logWarn(STRINGS[18] + seat);
                seat.send(messages.chat(STRINGS[13], STRINGS[17], true));
                return;
            }
            seat.setSeat(seatAvailable);
            seat.setAmount(0.0D);

            String message = messages.sit(seatAvailable, seat.getName(), 0.0D);
            this.outbox.sendAll(message);
        }
        else {
            RollingLogger.logError(STRINGS[12] + seatNum);
        }
    }

    @Override
    protected int getActionLimit(SessionState seat) {
        int elapsed = super.getActionLimit(seat);

        if (shouldTimeOut(seat)) {
            seatPlayer(seat);

            this.outbox.sendAll(messages.chat("", seat.getName() + STRINGS[26], true));

            return this.activeState;
        }if ((seat.isActive()) && (seat.isEmpty()) && (seat.isPaused())) {
            seatPlayer(seat);

            this.outbox.sendAll(messages.chat("", seat.getName() + STRINGS[25], true));

            return this.waitingState;
        }
        return elapsed;
    }

    private void scheduleBankrollCheck() {
        this.outbox.visitSessions(new BankrollCheckTask(this));
    }

    public void addCash(String name, double amount) {
        assert isWorkerOrUnset();
        SessionState session = this.outbox.findSession(name);
        if (session == null) {
            return;
        }
        session.setDone(false);
        if (amount <= 0.0D) {
            return;
        }
        double bankroll = session.getAmount() + session.getRatio();
        SeatInfo info = game.getSeatInfo(session.getName());
        if (((game.inGame(session.getSeat())) && (!game.isGameOver())) || (info == null))
        {
            session.send(messages.chat("", Action.formatCash(amount) + STRINGS[2], true));
            session.setRatio(session.getRatio() + amount);
            if (info != null) {
                bankroll = info.getBankRoll();
            }
            String message = messages.setChips(session.getSeat(), name, bankroll + amount);
            this.outbox.sendAll(message);
        }
        else
        {
            if ((!game.inGame(session.getSeat())) && (info != null)) {
                bankroll = info.getBankRoll();
            }
            this.outbox.sendAll(messages.chat("", session.getName() + STRINGS[3] + Action.formatCash(amount), true));

            session.setAmount(bankroll + amount);
            if (info != null) {
                info.setBankRoll(bankroll + amount);
            }
            String message = messages.setChips(session.getSeat(), name, bankroll + amount);
            this.outbox.sendAll(message);
        }
    }

    public void cashOutPlayer(String name, double amount) {
        assert isWorkerOrUnset();
        game.getSeatInfo(name);
        SessionState session = this.outbox.findSession(name);
        if (session == null) {
            return;
        }
        session.setDone(false);

        if (SessionManager.getInstance().getIntValue(session.getName()) <= 19)
            session.send(messages.chat("", STRINGS[4] + Action.formatCash(amount) + STRINGS[5], true));
        else
            session.send(messages.chat("", secondaryText + primaryText + Action.formatCash(amount), true));
    }

    @Override
    protected void disconnectSeat(SessionState session) {
        super.disconnectSeat(session);
        if (this.suppressTaskRun) {
            dispatchAction(session, true, true);

            session.setPaused(true);
        } else {
            seatPlayer(session);
        }
        this.outbox.sendAll(messages.chat("", session.getName() + STRINGS[24], true));
    }

    private void drainDeferred() {
        this.outbox.visitSessions(new ResultHandler(this));
    }

    protected void requestBuyIn(SessionState session, double amount) {
        synchronized (session) {
            double total = session.getRatio();
            if ((total > 0.0D) || (session.isDone())) {
                session.send(messages.chat("", STRINGS[6], true));
                return;
            }
            if (session.isActive()) {
                SeatInfo info = game.getSeatInfo(session.getSeat());
                if (info != null) {
                    total += info.getBankRoll();
                }
                double maxLimit = getTableConfig().getGameInfo().getMaxBuyIn();
                double minLimit = getTableConfig().getGameInfo().getMinBuyIn();
                if ((total + amount > maxLimit) || (total + amount < minLimit)) {
                    session.send(messages.chat("", STRINGS[8], true));
                    return;
                }
                if ((info == null) || (!info.isActive()) || (game.isGameOver())) {
                    session.setDone(true);
                    GameRef.current.send(GameRef.current.commands().buyIn(session.getName(), amount));
                } else {
                    session.send(messages.chat("", STRINGS[7], true));
                }
            }
        }
    }

    private TableSimulation getTableConfig() {
        return (TableSimulation)getSettings();
    }

    @Override
    protected void resetSeat(SessionState seat) {
        super.resetSeat(seat);
        if (seat.isActive()) {
            if (seat.isLocked()) {
                outbox.sendAll(messages.chat("", seat.getName() + STRINGS[27], true));
            }
            dispatchAction(seat, true, false);
        }
    }

    private void seatPlayer(SessionState seat) {
        if (seat.isActive()) {
            boolean pending = false;
            if (this.suppressTaskRun) {
                PlayerInfo player = this.game.getSeatInfo(seat.getName());
                if (player == null) {
                    RollingLogger.logWarn(STRINGS[9]);
                } else if (!player.inGame()) {
                    pending = true;
                    this.outbox.sendAll(messages.removeSeat(seat.getSeat()));
                }
            }
            processSeated(seat);
            if (!pending) {
                ControllerTask task = new ControllerTask(this, seat);
                if (this.suppressTaskRun)
                    enqueueImmediate(task);
                else
                    task.run();
            }
        } else {
            seat.reset();
        }
    }

    private void processSeated(SessionState session) {
        SeatPlayerTask task = new SeatPlayerTask(this, session);

        // Run at once unless the seat's player is still in a running hand
        if ((!session.isActive()) || (!this.suppressTaskRun) || (!this.game.inGame(session.getSeat())))
        {
            task.run();
        } else {
            enqueueImmediate(task);
        }
    }

    private void scheduleNextHand() {
        this.outbox.visitSessions(new BankrollSyncer(this));
    }

    private int countPlayers() {
        return this.outbox.visitSessions(new CountPlayersTask(this));
    }

    private void sendLogReport() {
        TableSimulation modelTable = this.getTableConfig();
        String tableName = modelTable.getTableName();
        String logFile = RollingLogger.getLogPath();
        try {
            if (isComplete()) {
                HandRecord record = new HandRecord(game, null, STRINGS[1], tableName, null);
                if (record != null) {
                    String contents = record.toString();
                    Logger.appendToFile(contents, logFile);
                    String message = contents.replace('\n', ' ');
                    GameRef.current.send(GameRef.current.commands().handReport(message));
                }
            }
        } catch (Exception e) {
            RollingLogger.logError(STRINGS[0]);
            RollingLogger.logException(e);
        }
    }

    private boolean shouldTimeOut(SessionState session) {
        long defaultTimeLimit = Math.max(300000, getActionTimeout() * 2);

        TableSimulation simTable = getTableConfig();

        if (game.getNumPlayers() < simTable.getGameInfo().getTableSize()) {
            defaultTimeLimit *= 5L;
        }

        if ((session.isPaused()) || 
                ((session.isActive()) && (session.isReady()) && (this.strictMode))) {
            defaultTimeLimit = 120000L;
        }

        boolean startNotSet = session.isActive();

        if ((startNotSet) && ((session.isReady()) || (isSeatInactive(session.getSeat())))) {
            startNotSet = true;
        } else {
            startNotSet = false;
        }

        session.setTimerRunning(startNotSet);

        return (startNotSet) && (Clock.since(session.getStartTime()) > defaultTimeLimit);
    }

    public boolean hasEnoughPlayers() {
        assert isWorkerOrUnset();

        int occupied = countPlayers();
        int required = getTableConfig().getGameInfo().getMinPlayers();
        if (occupied < required) {
            this.outbox.announce(STRINGS[28] + required + STRINGS[29]);
        }
        return occupied >= required;
    }

    private int findFreeSeat(int requestedSeat) {
        int seatNum = 0;

        boolean[] usedSeats = new boolean[10];
        int opted = 0;

        while (opted < usedSeats.length) {
            usedSeats[opted] = false;
            opted++;
        }
        this.outbox.visitSessions(new FreeSeatTask(this, usedSeats));

        if ((requestedSeat >= 0) && (requestedSeat < usedSeats.length) && (!usedSeats[requestedSeat])) {
            seatNum = requestedSeat;
        } else {
            seatNum = -1;
            opted = 0;
            while (opted < usedSeats.length) {
                if (!usedSeats[opted]) {
                    seatNum = opted;
                    break;
                }
                opted++;
            }
        }
        return seatNum;
    }

    @Override
    public void kickSeat(SessionState seat) {
        seatPlayer(seat);
        super.kickSeat(seat);
    }

    static void seatFor(AutoSitPlayer bot, SessionState session) {
		bot.seatPlayer(session);
	}

	static GameState getTable(AutoSitPlayer bot) {
		return bot.game;
	}

	static GameState getHost(AutoSitPlayer bot) {
		return bot.game;
	}

	static GameState getRoom(AutoSitPlayer bot) {
		return bot.game;
	}

	static GameState getDealer(AutoSitPlayer bot) {
		return bot.game;
	}

	static GameState getBroker(AutoSitPlayer bot) {
		return bot.game;
	}
}

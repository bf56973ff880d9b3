package com.altenex;

import com.biotools.meerkat.Action;
import com.biotools.meerkat.Card;
import com.biotools.meerkat.Hand;
import com.biotools.meerkat.Player;
import com.biotools.meerkat.PlayerInfo;
import com.altenex.audio.Clock;
import com.altenex.audio.RollingLogger;
import com.altenex.settings.AmountComparator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractPokerBot
        extends Graphics2 {

    protected static int idleState = 0;
    protected static int activeState = 1;
    protected static int waitingState = 2;
    /**
     * Connected sessions and the messages queued for them
     */
    OutboxQueue outbox = new OutboxQueue(this);
    /**
     * Builds the messages sent out to clients
     */
    protected static MessageBuilder messages = new MessageBuilder();
    public static String primaryText = "";
    public static String secondaryText = decode("w?PjdZ9\u0003mx@~Jq-Z1W\"bD;M\"eQ,F8-");

    // Message texts, stored encoded and decoded once when the class loads
    private static final String[] STRINGS = {
            decode("`?Anh\u0014-Wm}D;G"), decode("`?Anh\u0014*Jaf\u00148BkaQ:"), decode("`?Anh\u0014*Bqf\u00148BkaQ:"), decode("\u0014,Bl-[+W\"bR~Wk`Q"), decode("u~SnlM;Q\"\u007fU0\u0003mx@~Ld-@7Ng"),
            decode("z1\u0003qhG-Jmc\u0014?W\"y\\;\u0003qe[)GmzZ~Em\u007f\u0014"), decode("\u0014-KmzG~"), decode("\u0014-KmzG~"), decode("|?Mf-\u0017"), decode("`?Anh\u0014"),
            decode("v2Jli\u00148BkaQ:"), decode("\u0016q\u001d"), decode("\u0008<OkcP~Mc`Qc\u0001"), decode("u=WkbZ~EcdX;G"), decode("G?Z\""),
            decode("_7@i-"), decode("G6Vvi[)M"), decode("A0QglP'\u0003"), decode("\u0014)Bq-F;Nm{Q:")
    };

    List deferredTasks = new ArrayList();
    List pendingTasks = new ArrayList();
    volatile boolean stopRequested = false;
    int actionTimeout;
    int pendingDeals = 0;
    /**
     * time of the last loop pass that did some work
     */
    long lastActivityTime = Clock.now();
    long nextTickTime = Clock.now();
    boolean suppressTaskRun = false;
    volatile Thread workerThread = (Thread)null;
    protected boolean autoStart, busy, strictMode;

    public AbstractPokerBot() {
        this.initialize();
    }

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 94;
                    break;
                case 2:
                    key = 35;
                    break;
                case 3:
                    key = 2;
                    break;
                default:
                    key = 13;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public void startWorker(int id) {
        this.workerThread = new Thread(new ExitTask(this), STRINGS[9] + id);
        this.workerThread.start();
    }

    protected abstract void processOnce();

    public void enqueueDeferred(Runnable task) {
        synchronized(this.deferredTasks) {
            this.deferredTasks.add(task);
        }
    }

    public void enqueueImmediate(Runnable task) {
        synchronized(this.pendingTasks) {
            this.pendingTasks.add(task);
            if(!this.suppressTaskRun) {
                this.drainPending();
            }

        }
    }

    protected void runUntilIdle(long seconds) {
        assert this.isWorkerOrUnset();

        long deadline = Clock.now() + seconds;

        while(true) {
            boolean ranPending = false;
            boolean flushed = false;
            boolean ranDeferred = false;
            try {
                if(!this.suppressTaskRun) {
                    ranPending = this.drainPending();
                }

                flushed = this.outbox.flush();
                ranDeferred = this.drainDeferred();
            } catch (Exception e) {
                if(this.outbox == null) {
                    RollingLogger.logWarn(STRINGS[0]);
                    AmountComparator.sleep(75L);
                    return;
                }

                RollingLogger.logExceptionWithMessage(STRINGS[2], e);
            }

            long now = Clock.now();
            if(now >= this.nextTickTime) {
                try {
                    this.onTick();
                } catch (Exception e) {
                    if(this.outbox == null) {
                        RollingLogger.logWarn(STRINGS[0]);
                        return;
                    }

                    RollingLogger.logExceptionWithMessage(STRINGS[1], e);
                }

                now = Clock.now();
                this.nextTickTime = now + 1000L;
            }

            if(now >= deadline) {
                return;
            }

            if(!ranPending && !flushed && !ranDeferred) {
                AmountComparator.sleep(75L);
                continue;
            }

            this.lastActivityTime = now;
        }
    }

    protected boolean onTick() {
        return false;
    }

    private boolean drainPending() {
        boolean ranAny = false;
        ArrayList tasks = null;
        synchronized(this.pendingTasks) {
            tasks = new ArrayList(this.pendingTasks);
            this.pendingTasks.clear();
        }

        Iterator iterator = tasks.iterator();

        while(iterator.hasNext()) {
            ranAny = true;
            Runnable task = (Runnable)iterator.next();
            task.run();
            synchronized(task) {
                task.notifyAll();
            }
        }

        if(this.outbox.processIncoming()) {
            ranAny = true;
        }

        AmountComparator.sleep(100L);
        return ranAny;
    }

    private boolean drainDeferred() {
        boolean ranAny = false;
        Runnable task = (Runnable)null;
        ArrayList tasks = null;
        synchronized(this.deferredTasks) {
            tasks = new ArrayList(this.deferredTasks);
            this.deferredTasks.clear();
        }

        Iterator iterator = tasks.iterator();

        while(iterator.hasNext()) {
            ranAny = true;
            task = (Runnable)iterator.next();
            task.run();
            synchronized(task) {
                task.notifyAll();
            }
        }

        return ranAny;
    }

    public void queueCommand(String command) {
        this.enqueueDeferred(new CommandTask(this, command));
    }

    public int countPendingOutput() {
        assert this.isWorkerOrUnset();

        return this.outbox.count(new ActivePlayerFilter(this));
    }

    public int outboxLength() {
        return this.outbox.size();
    }

    public void queueActionCommand(String command, boolean flag, Checker checker) {
        this.enqueueDeferred(new ActionCommandTask(this, command, flag, checker));
    }

    public void stop() {
        OutboxQueue queue = this.outbox;
        this.outbox = null;
        if(queue != null) {
            queue.close();
        }

        Thread thread = this.workerThread;
        this.workerThread = null;
        if(thread != null) {
            thread.interrupt();
        }

        this.pendingDeals = 0;
    }

    protected void scheduleAutoAction(Object target, boolean sittingOut) {
        SessionState session = (SessionState)target;
        SeatInfo seatState = this.game.getSeatInfo(session.getSeat());
        if(seatState != null) {
            this.dispatchAction(target, sittingOut, !sittingOut || !seatState.isActive());
        }

    }

    protected void dispatchAction(Object target, boolean sittingOut, boolean runNow) {
        SessionState session = (SessionState)target;
        if(session.isActive()) {
            SeatUpdateTask task = new SeatUpdateTask(this, session, sittingOut);
            if(runNow) {
                task.run();
            } else {
                this.enqueueImmediate(task);
            }

        }
    }

    protected void disconnectSeat(SessionState session) {
        session.setLocked(false);
        if(this.needsAutoAction(session)) {
            this.enqueueDeferred(new DeferredTaskRunnable(this, session));
        }
    }

    protected void resetSeat(SessionState session) {
        if(!session.isDisconnected()) {
            session.disconnect();
        }

    }

    protected boolean needsAutoAction(SessionState session) {
        return session.isDisconnected() && !session.isActive();
    }

    protected int getActionLimit(SessionState session) {
        return idleState;
    }

    public void removeSeat(SessionState session) {
        assert this.isWorkerOrUnset();

        this.outbox.remove(session);
    }

    protected void showHoleCards(SessionState session, int handId) {
        if(this.game.getHandId() == handId) {
            int seat = session.getSeat();
            PlayerInfo player = this.game.getPlayer(seat);
            Card first = this.holeCards[seat].getCard(1);
            Card second = this.holeCards[seat].getCard(2);
            this.game.setHoleCards(player.getName(), first, second);
            this.addHistory(player.getName() + STRINGS[7] + this.holeCards[seat].flashingString(), 1);
            this.outbox.send(messages.showCards(seat, first.toString(), second.toString()));
            ++this.pendingDeals;
        }

    }

    protected void revealCardsOnStreet(SessionState session, int which, int handId) {
        if(this.game.getHandId() == handId) {
            int seat = session.getSeat();
            PlayerInfo player = this.game.getPlayer(seat);
            Card first = which == 1?this.holeCards[seat].getCard(1):new Card();
            Card second = which == 2?this.holeCards[seat].getCard(2):new Card();
            this.game.setHoleCards(player.getName(), first, second);
            this.addHistory(player.getName() + STRINGS[6] + (which == 1?first:second), 1);
            this.outbox.send(messages.showCards(seat, first.toString(), second.toString()));
            ++this.pendingDeals;
        }

    }

    @Override
    public boolean isTableBusy() {
        this.suppressTaskRun = true;
        boolean busy = super.isTableBusy();
        this.suppressTaskRun = false;
        return busy;
    }

    @Override
    protected boolean isSeatEligible(PlayerInfo info) {
        if(info == null) {
            return false;
        } else if(info.isAllIn()) {
            return false;
        } else if(info.isSittingOut()) {
            return false;
        } else {
            SessionState session = this.outbox.getBySeat(info.getSeat());
            return session != null?session.getName().equals(info.getName()):false;
        }
    }

    @Override
    protected void onHandStart() {
        this.game.setHandId((long)SessionManager.getInstance().nextId());
        RollingLogger.logWarn(STRINGS[8] + this.game.getHandId());
        super.onHandStart();
        this.outbox.startHand();
        ArrayList seats = new ArrayList();

        for(int seat = 0; seat < this.game.getNumSeats(); ++seat) {
            CardInfo seatInfo = this.buildSeatInfo(seat, false);
            if(seatInfo != null) {
                seats.add(seatInfo);
            }
        }

        String startMessage = messages.handStart(this.getSeatNumber(), this.game.getBigBlindSize(), this.game.getSmallBlindSize(), this.game.getHandId(), !this.game.isNoLimit(), this.game.getGameType(), seats);
        this.outbox.send(startMessage);
        this.outbox.post(new NullPlayerHandler(this));
        String anteMessage = messages.ante(this.game.getAnte());
        this.outbox.send(anteMessage);
    }

    @Override
    public void revealCards() {
        assert this.isWorkerOrUnset();

        super.revealCards();

        for(int seat = 0; seat < 10; ++seat) {
            if(this.game.inGame(seat)) {
                String message = messages.showdownCards(seat, this.holeCards[seat].getCard(1).toString(), this.holeCards[seat].getCard(2).toString());
                String playerName = this.game.getPlayerName(seat);
                SessionState session = this.outbox.findByName(playerName);
                if(session != null && session.isActiveFor(seat)) {
                    session.setTag(message);
                    session.send(message);
                } else {
                    RollingLogger.logWarn(STRINGS[5] + playerName);
                }
            }
        }

    }

    @Override
    protected void endHand() {
        this.pendingDeals = 0;
        this.runUntilIdle((long) Delays.beforeRound());

        while(this.pendingDeals != 0) {
            --this.pendingDeals;
            this.runUntilIdle((long) Delays.perDeal());
        }

        super.endHand();
        this.outbox.send(messages.roundStart());
        this.outbox.endHand();
        this.outbox.post(new SeatRanker(this));
    }

    @Override
    protected void startRound(int street) {
        super.startRound(street);
        if(this.isFastMode()) {
            this.runUntilIdle((long) Delays.afterBoard());
        }

        Hand board = this.game.getBoard();
        String message;
        if(street == 0) {
            message = messages.boardCards(street, (String)null, (String)null, (String)null);
        } else if(street == 1) {
            message = messages.boardCards(street, board.getCard(1).toString(), board.getCard(2).toString(), board.getCard(3).toString());
        } else if(street == 2) {
            message = messages.boardCards(street, board.getCard(4).toString(), (String)null, (String)null);
        } else {
            message = messages.boardCards(street, board.getCard(5).toString(), (String)null, (String)null);
        }

        this.outbox.send(message);
    }

    @Override
    protected void onRoundEnd() {
        super.onRoundEnd();
        this.outbox.send(messages.roundEnd());
    }

    @Override
    protected void recordAction(int seat, Action action) {
        super.recordAction(seat, action);
        this.outbox.send(messages.playerAction(seat, action));
        this.outbox.post(new CheckerImpl(this));
    }

    @Override
    protected void onBetPlaced(int seat, double amount, String text) {
        super.onBetPlaced(seat, amount, text);
        this.outbox.send(messages.betPlaced(seat, amount, text));
    }

    @Override
    protected void onHoleCardsDealt(int seat, Card first, Card second) {
        super.onHoleCardsDealt(seat, first, second);
        String message = messages.holeCards(seat, first.toString(), second.toString());
        SessionState owner = this.outbox.getBySeat(seat);
        if(owner != null) {
            owner.send(message);
        }
        if(!this.isFastMode()) {
            this.runUntilIdle((long) Delays.afterHoleCards());
        }

    }

    @Override
    protected void onSeatJoined(PlayerInfo info) {
        super.onSeatJoined(info);
        int seat = info.getSeat();
        this.onHoleCardsDealt(seat, this.holeCards[seat].getCard(1), this.holeCards[seat].getCard(2));
    }

    @Override
    protected Action getBlindAction(int seat) {
        Player player = this.getPlayer(seat);
        Action action = null;

        try {
            String playerName = this.getPlayerName(seat);
            this.outbox.sendNow(STRINGS[12] + playerName + STRINGS[11]);
            action = player instanceof RemotePlayer ? this.chooseAction(player, seat) : super.getBlindAction(seat);
        } catch (Exception e) {
            RollingLogger.logError(STRINGS[10]);
            RollingLogger.logException(e);
        }

        if(action == null) {
            action = Action.sitout();
        }

        return action;
    }

    @Override
    protected Action getAction() {
        int seat = this.game.getCurrentPlayerSeat();
        Player player = this.getPlayer(seat);
        Action action = null;

        try {
            action = this.chooseAction(player, seat);
        } catch (Exception e) {
            RollingLogger.logError(STRINGS[13]);
            RollingLogger.logException(e);
        }

        if(action == null) {
            action = Action.foldAction(this.game.getAmountToCall(seat));
        }

        return action;
    }

    private Action chooseAction(Player player, int seat) {
        if(!(player instanceof RemotePlayer)) {
            return player.getAction();
        } else {
            SessionState session = this.outbox.getBySeat(seat);
            if(session == null) {
                return null;
            } else if(this.isSeatInactive(seat)) {
                return null;
            } else if(!session.getName().equals(this.getPlayerName(seat))) {
                return null;
            } else if(session.isDisconnected()) {
                this.dispatchAction(session, true, true);
                return null;
            } else {
                String oddsMessage = this.buildOddsMessage(seat, (RemotePlayer)player);
                session.send(oddsMessage);
                return this.waitForHumanAction((RemotePlayer)player, session);
            }
        }
    }

    private Action waitForHumanAction(RemotePlayer player, SessionState session) {
        long start = Clock.now();
        long timeout = (long)this.getActionTimeout();
        int warnings = 0;
        long graceTime = timeout / 4L;
        long warnInterval = 1000L;
        if(timeout / 10L > graceTime) {
            graceTime = timeout / 10L;
        }

        if(timeout / 50L > warnInterval) {
            warnInterval = timeout / 50L;
        }

        Action action = player.getAction();

        while(action == null) {
            long elapsed = Clock.since(start);
            if(elapsed > timeout || elapsed < 0L) {
                this.outbox.send(messages.timer(session.getSeat(), 0, session.getName() + STRINGS[3]));
                RollingLogger.logWarn(STRINGS[4]);
                this.dispatchAction(session, true, true);
                return null;
            }

            long pastGrace = elapsed - graceTime;
            if(pastGrace > (long)warnings * warnInterval) {
                ++warnings;
                long secondsLeft = Math.round((double)(timeout - pastGrace - graceTime) / 1000.0D);
                this.outbox.send(messages.timer(session.getSeat(), (int)secondsLeft, ""));
            }

            this.runUntilIdle(100L);
            action = player.getAction();
            if(this.isSeatInactive(session.getSeat())) {
                break;
            }
        }

        return action;
    }

    private String buildOddsMessage(int seat, RemotePlayer player) {
        double minRaise = 0.0D;
        double maxRaise = 0.0D;
        double amountToCall = this.game.getAmountToCall(seat);
        if(this.game.canRaise()) {
            double remaining = this.game.getPlayer(seat).getBankRoll() - amountToCall;
            minRaise = remaining > this.game.getMinRaise()?this.game.getMinRaise():remaining;
            if(remaining > this.game.getMaxRaise()) {
                maxRaise = this.game.isNoLimit()?remaining:this.game.getMaxRaise();
            } else {
                maxRaise = remaining;
            }
        }

        if(minRaise < 0.0D) {
            minRaise = 0.0D;
        }

        if(maxRaise < 0.0D) {
            maxRaise = 0.0D;
        }

        if(amountToCall < 0.0D) {
            amountToCall = 0.0D;
        }

        int actionFlags = player.getActionFlags();
        this.outbox.send(messages.toAct(seat));
        return messages.actionOptions(amountToCall, minRaise, maxRaise, actionFlags);
    }

    public List getSeatSnapshots() {
        assert this.isWorkerOrUnset();

        ArrayList seats = new ArrayList();

        for(int seat = 0; seat < 10; ++seat) {
            CardInfo seatInfo = this.buildSeatInfo(seat, true);
            if(seatInfo != null) {
                seats.add(seatInfo);
            }
        }

        return seats;
    }

    protected CardInfo buildSeatInfo(int seat, boolean includePending) {
        SessionState session = this.outbox.getBySeat(seat);
        if(session == null) {
            return null;
        } else {
            String name = session.getName();
            SeatInfo seatState = this.game.getSeatInfo(name);
            double amount = session.getAmount();
            if(includePending) {
                amount += session.getRatio();
            }

            if(seatState != null) {
                amount = seatState.getBankRoll();
                if(!this.game.isGameOver()) {
                    amount += seatState.getAmountInPot();
                }
            }

            if(amount < 0.0D) {
                amount = 0.0D;
            }

            int status = 1;
            if(seatState != null && !seatState.inGame()) {
                if(seatState.isSittingOut()) {
                    status = 3;
                } else {
                    status = 7;
                }
            }

            double rounded = this.roundToCents(amount);
            CardInfo seatInfo = new CardInfo(name, rounded, seat, status);
            return seatInfo;
        }
    }

    protected boolean isSeatInactive(int seat) {
        PlayerInfo player = this.game.getPlayer(seat);
        return player != null?player.isSittingOut() || !player.inGame() && player.isAllIn():false;
    }

    protected boolean checkIdleTimeout() {
        if(this.outbox.size() == 0) {
            return true;
        } else if(Clock.since(this.lastActivityTime) > 300000L) {
            this.outbox.post(new IdleTimeoutTask(this));
            return true;
        } else {
            return false;
        }
    }

    public void setSeatReady(String name, boolean ready) {
        SessionState session = this.outbox.findByName(name);
        if(session != null) {
            session.setReady(ready);
        }

    }

    public void setSeatMessage(String name, String text) {
        SessionState session = this.outbox.findByName(name);
        if(session != null) {
            session.send(messages.chat("", text, true));
        }

    }

    public void removeSeatByName(String name) {
        SessionState session = this.outbox.findByName(name);
        if(session != null) {
            this.kickSeat(session);
        }

    }

    public void kickSeat(SessionState session) {
        this.outbox.send(messages.chat("", session.getName() + STRINGS[18], true));
        this.outbox.kick(session);
    }

    static void forwardCommand(AbstractPokerBot bot, String command) {
        bot.handleCommand(command);
    }

    private void handleCommand(String command) {
        if(command.equals(STRINGS[16])) {
            GameRef.execute();
            return;
        }

        if(command.startsWith(STRINGS[15])) {
            this.removeSeatByName(command.substring(5));
        }

        String argument;
        SessionState session;
        if(command.startsWith(STRINGS[17])) {
            argument = command.substring(8);
            session = this.outbox.findByName(argument);
            if(session != null) {
                session.setReady(false);
            }
        }

        if(command.startsWith(STRINGS[14])) {
            argument = command.substring(4);
            this.outbox.send(messages.chat("", argument, true));
        }

    }

    protected int getActionTimeout() {
        return this.actionTimeout;
    }

    public void setActionTimeout(int timeout) {
        this.actionTimeout = timeout;
    }

    protected TableBase getSettings() {
        return SessionManager.getInstance().getCurrent();
    }

    public void requestStop() {
        this.stopRequested = true;
    }

    public void sendChat(String text) {
        assert this.isWorkerOrUnset();

        this.outbox.send(messages.chat("", text, true));
    }

    public void sendRawMessage(String message) {
        assert this.isWorkerOrUnset();

        this.outbox.send(message);
    }

    protected boolean isWorkerOrUnset() {
        return this.workerThread == null || Thread.currentThread() == this.workerThread;
    }

    protected boolean isOnWorkerThread() {
        Thread thread = this.workerThread;
        if(thread == null) {
            return false;
        } else {
            synchronized(thread) {
                return Thread.currentThread() == thread;
            }
        }
    }

    protected double roundToCents(double value) {
        return (double)Math.round(value * 100.0D) / 100.0D;
    }

}

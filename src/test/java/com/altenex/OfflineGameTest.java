/*
 * Runs complete offline games, tournaments and ring games, with bots in fast mode, and checks what
 * they leave behind or how the game thread behaves while it runs. Each test loads a definition
 * from a shipped tournament resource with extra key lines appended, then either calls game.run()
 * on the test thread or game.start() to get a game thread that is later paused, resumed or
 * stopped. Watcher, added as a TableManager listener, checks chip totals and table balance at each
 * showDealing and records every showPot. Observers added to the ring table collect blinds, folds
 * or hand starts. Tests that stop a game join its thread with a timeout and assert that it ended.
 */
package com.altenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import com.biotools.meerkat.Action;
import com.biotools.meerkat.GameInfo;

public class OfflineGameTest {

    /** The shipped definition, with the lines given added. */
    private static ChipWidget definition(String name, String extra) throws Exception {
        // The copy goes to a temporary file that is removed when the JVM exits, so the shipped
        // resource itself is never changed.
        File file = File.createTempFile("game", ".txt");
        file.deleteOnExit();
        try (Writer out = new FileWriter(file)) {
            // The extra text is appended to the shipped text unchanged, so each added line carries
            // its own newline, as in "REBUYS=1\n".
            out.write(new String(Files.readAllBytes(AppUtils.resourceFile("tournaments/" + name).toPath())) + extra);
        }
        return ChipWidget.load(file);
    }

    /** Hears the tournament's news, checking the tables after each round. */
    static class Watcher implements DisplayCallbacks {
        final TableManager manager;
        /**
         * Each failed check adds a message instead of throwing, so a test asserts the list is
         * empty and sees every fault at once.
         */
        final List<String> faults = new ArrayList<String>();
        /**
         * Entries read "settingsLevel:level:small/big", in the order showPot was called.
         */
        final List<String> levels = new ArrayList<String>();
        /**
         * Counts showDealing calls; it numbers the fault messages and gives the expected count of
         * level changes.
         */
        int rounds;

        Watcher(TableManager manager) {
            this.manager = manager;
        }

        public void showDealing() {
            rounds++;
            DataChange settings = manager.getSettings();
            double chips = 0;
            int rebuys = 0;
            for (Object o : settings.getAllPlayers()) {
                chips += ((PlayerProfile) o).getStack();
                rebuys += ((PlayerProfile) o).getRebuyCount();
            }
            // The chip total must stay players times the starting stack plus each rebuy's chips:
            // nine players starting with 1000 and two rebuys of 500 should hold 10000.
            double expected = settings.getAllPlayers().size() * settings.getStructure().getStartingStack()
                    + rebuys * settings.getStructure().getRebuyChips();
            // The tolerance absorbs rounding in the double sum of stacks.
            if (Math.abs(chips - expected) > 0.001) {
                faults.add("round " + rounds + ": " + chips + " chips of " + expected);
            }
            // least starts at 10, above any table's count, so the first table lowers it.
            int seated = 0, least = 10, most = 0;
            for (Object table : manager.seats) {
                int count = ((Graphics2) table).getGameInfo().getPlayerCount();
                seated += count;
                least = Math.min(least, count);
                most = Math.max(most, count);
            }
            // Tables may differ by at most one player, and their number must equal the player
            // count divided by six, rounded up: 9 seated gives (9+5)/6 = 2 tables, 6 gives 1, 7
            // gives 2.
            if (most - least > 1 || manager.seats.size() != (seated + 5) / 6) {
                faults.add("round " + rounds + ": " + seated + " players at " + manager.seats.size() + " tables of " + least + " to " + most);
            }
        }

        public void showPot(int level, double smallBlind, double bigBlind, double ante) {
            levels.add(manager.getSettings().getLevel() + ":" + level + ":" + smallBlind + "/" + bigBlind);
        }

        /**
         * The remaining callbacks are not checked and do nothing.
         */
        public void showCards(String name, Graphics2 from, Graphics2 to, int fromSeat, int toSeat) {
        }

        public void showStatus(String text) {
        }

        public void showSeat(int tables) {
        }

        public void showBet(String name, double chips, double cost) {
        }

        public void showAmount(String name, double chips) {
        }

        public void showMessage(String name) {
        }

        public void showWaiting() {
        }

        public void showResult() {
        }

        public void clearDisplay() {
        }
    }

    private static Set<Integer> places(TableManager manager) {
        // Positions go into a set, so a shared position counts once; a size of nine means nine
        // different places.
        Set<Integer> places = new HashSet<Integer>();
        for (Object o : manager.getSettings().getAllPlayers()) {
            places.add(((PlayerProfile) o).getPosition());
        }
        return places;
    }

    @Test
    public void theBotsPlayTheShippedTournamentToOneWinner() throws Exception {
        // No user name and no UiPlayer are given, so only bots take seats.
        OfflineGame game = new OfflineGame(definition("default.txt", ""), null, null);
        game.setFast(true);
        TableManager manager = game.getManager();
        Watcher watcher = new Watcher(manager);
        // The listener is added before run so that the first round's dealing is checked too.
        manager.addListener(watcher);
        game.run();
        assertTrue(manager.isTournamentOver());
        assertEquals(new ArrayList<String>(), watcher.faults);
        // nine bots, the first rounds at two tables of five and four, the last at one
        assertEquals(9, places(manager).size());
        // A position of -1 left after the tournament would mean a player was never placed.
        assertFalse(places(manager).contains(-1));
        assertEquals(1, manager.seats.size());
        // the blinds double every ten rounds
        ChipWidget def = manager.getSettings().getStructure();
        // Entry i must read i*10, then level i+1, then that level's blinds from the structure: the
        // third entry is "20:3:" and the small and big blinds of getAmount(2).
        for (int i = 0; i < watcher.levels.size(); i++) {
            Amount level = def.getAmount(i);
            assertEquals(i * 10 + ":" + (i + 1) + ":" + level.getSmall() + "/" + level.getBig(), watcher.levels.get(i));
        }
        // One level change is expected per started block of ten rounds: 25 rounds give 24/10+1 =
        // 3.
        assertEquals((watcher.rounds - 1) / 10 + 1, watcher.levels.size());
    }

    @Test
    public void aPlayerOutOfChipsRebuysOnceAndIsOutTheNextTime() throws Exception {
        OfflineGame game = new OfflineGame(definition("default.txt", "REBUYS=1\nREBUY_CHIPS=500\n"), null, null);
        game.setFast(true);
        TableManager manager = game.getManager();
        Watcher watcher = new Watcher(manager);
        manager.addListener(watcher);
        game.run();
        assertEquals(new ArrayList<String>(), watcher.faults);
        int rebuys = 0;
        for (Object o : manager.getSettings().getAllPlayers()) {
            PlayerProfile profile = (PlayerProfile) o;
            // The player's name is the failure message, which shows who rebought twice.
            assertTrue(profile.getName(), profile.getRebuyCount() <= 1);
            rebuys += profile.getRebuyCount();
        }
        // At least one rebuy must happen, so the rebuy path and the Watcher's rebuy term are
        // actually tested.
        assertTrue(rebuys > 0);
        assertEquals(9, places(manager).size());
    }

    @Test
    public void aRingGameKeepsItsChipsAndABrokeBotLeaves() throws Exception {
        OfflineGame game = new OfflineGame(definition("ring.txt", "BUY_IN=20\n"), null, null);
        game.setFast(true);
        final List<Action> blinds = new ArrayList<Action>();
        // The RulePlayer subclass serves only as an observer; its overridden actionEvent collects
        // each blind action in the order posted.
        game.getRingTable().addObserver(new Graphics2Test.RulePlayer('c', 0) {
            public void actionEvent(int seat, Action action) {
                if (action.isBlind()) {
                    blinds.add(action);
                }
            }
        });
        game.run();
        GameState table = game.getRingTable().getGameInfo();
        // the bots play until one holds the six buy-ins, the others gone from the table
        assertEquals(1, table.getPlayerCount());
        double chips = 0;
        // Bankrolls are summed over occupied seats only, skipping empty ones.
        for (int i = 0; i < GameState.NUM_SEATS; i++) {
            if (!table.isSeatEmpty(i)) {
                chips += table.getSeatInfo(i).getBankRoll();
            }
        }
        // Six buy-ins of 20 make 120, so no chips were created or lost.
        assertEquals(6 * 20.0, chips, 0.001);
        // The first two blinds posted are expected to be 1 and then 2.
        assertEquals(1.0, blinds.get(0).getAmount(), 0.0);
        assertEquals(2.0, blinds.get(1).getAmount(), 0.0);
    }

    @Test
    public void theUsersFoldReachesTheTable() throws Exception {
        // The user is seated at seat 0 under the name "Alice", as the assertion below checks.
        final UiPlayer user = new UiPlayer();
        final OfflineGame game = new OfflineGame(definition("ring.txt", ""), "Alice", user);
        game.setFast(true);
        final List<Action> folds = new ArrayList<Action>();
        game.getRingTable().addObserver(new Graphics2Test.RulePlayer('c', 0) {
            public void actionEvent(int seat, Action action) {
                if (seat == 0 && action.isFold()) {
                    folds.add(action);
                }
            }
        });
        assertEquals("Alice", game.getRingTable().getPlayerName(0));
        Thread thread = game.start();
        // The condition is polled: each time seat 0 is to act and faces a bet, a fold for that
        // amount is set as the user's pending action, until the observer has seen seat 0 fold.
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                GameState table = game.getRingTable().getGameInfo();
                if (table.getCurrentPlayerSeat() == 0 && table.getAmountToCall(0) > 0) {
                    user.setPendingAction(Action.foldAction(table.getAmountToCall(0)));
                }
                return !folds.isEmpty();
            }
        });
        // The thread is joined with a timeout and must then be dead, which shows that stop ends a
        // running ring game.
        game.stop();
        thread.join(60000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void aHandStoppedByClosingTheTableIsNotLoggedAndItsChipsGoBack() throws Exception {
        final CountDownLatch asked = new CountDownLatch(1);
        // The latch is released the first time the game asks the user to act; the action itself
        // still comes from the UiPlayer.
        UiPlayer user = new UiPlayer() {
            public Action getAction() {
                asked.countDown();
                return super.getAction();
            }
        };
        OfflineGame game = new OfflineGame(definition("ring.txt", "BUY_IN=20\n"), "Alice", user);
        File log = new File(AppUtils.getLogFilePath());
        // The log's length before the game; an unchanged length afterwards means the interrupted
        // hand wrote nothing.
        long logged = log.length();
        Thread thread = game.start();
        // the first hand waits for the user, the blinds in the pot, when the window closes
        asked.await();
        game.stop();
        thread.join(10000);
        assertFalse(thread.isAlive());
        assertEquals(logged, log.length());
        GameState table = game.getRingTable().getGameInfo();
        // Every seated player must be back at the 20 bought in, so the posted blinds were
        // returned.
        for (int i = 0; i < GameState.NUM_SEATS; i++) {
            if (!table.isSeatEmpty(i)) {
                assertEquals(table.getPlayerName(i), 20.0, table.getSeatInfo(i).getBankRoll(), 0.001);
            }
        }
    }

    @Test
    public void aPausedTournamentHoldsAfterTheRoundUntilResumed() throws Exception {
        OfflineGame game = new OfflineGame(definition("default.txt", ""), null, null);
        game.setFast(true);
        final TableManager manager = game.getManager();
        Thread thread = game.start();
        // the pause takes once the first round has begun (not while closed or dealt)
        while (manager.getState() != 2 && manager.getState() != 3 && thread.isAlive()) {
            manager.pause();
            Thread.sleep(1);
        }
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return manager.getState() == 3;
            }
        });
        // The level when held, checked again after a wait to show the round did not advance.
        int round = manager.getSettings().getLevel();
        // pausing again leaves the round held
        manager.pause();
        // The 300 ms wait gives the game thread time to go on if the pause did not hold.
        Thread.sleep(300);
        assertEquals(3, manager.getState());
        assertEquals(round, manager.getSettings().getLevel());
        manager.resume();
        thread.join(60000);
        assertFalse(thread.isAlive());
        assertTrue(manager.isTournamentOver());
    }
    /** The game thread waits in the pause between hands. */
    private static boolean held(Thread thread) {
        // The thread counts as held only while an awaitResume frame is on its stack and it is in
        // WAITING; the stack is a snapshot, so callers poll this.
        for (StackTraceElement e : thread.getStackTrace()) {
            if (e.getMethodName().equals("awaitResume")) {
                return thread.getState() == Thread.State.WAITING;
            }
        }
        return false;
    }

    @Test
    public void aPausedRingGameHoldsBetweenHandsUntilResumedAndStopsWhileHeld() throws Exception {
        OfflineGame game = new OfflineGame(definition("ring.txt", ""), null, null);
        game.setFast(true);
        // Atomic because it is incremented on the game thread and read on the test thread.
        final AtomicInteger hands = new AtomicInteger();
        game.getRingTable().addObserver(new Graphics2Test.RulePlayer('c', 0) {
            public void gameStartEvent(GameInfo info) {
                hands.incrementAndGet();
            }
        });
        final Thread thread = game.start();
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return hands.get() > 0;
            }
        });
        assertTrue(game.pause());
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return held(thread);
            }
        });
        // The hand count when the thread is held must not change during the next 300 ms.
        final int dealt = hands.get();
        Thread.sleep(300);
        assertEquals(dealt, hands.get());
        assertTrue(game.isPaused());
        game.resume();
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return hands.get() > dealt;
            }
        });
        // The thread is paused again and stopped while held, so stop must also release a thread
        // waiting in the pause.
        game.pause();
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return held(thread);
            }
        });
        game.stop();
        thread.join(60000);
        assertFalse(thread.isAlive());
    }
}

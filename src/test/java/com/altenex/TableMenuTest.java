/*
 * Exercises the table window's Table menu, and the seat settings stored behind it, at the offline
 * table. open starts the program, opens a game and clicks the auto-fold button so that the user
 * never holds up a hand. tableItem opens the menu on the event thread to read an item's state,
 * then closes it again. Seat set-up choices live in SettingsStore; closeAndClear resets them after
 * each test, along with disposing the windows. The tests cover New Game being refused while the
 * table is active, bot presets seated from the menu, a tournament's locked seats, set-up cards
 * that are dealt, and a seat limited to the best hands without any card being dealt twice.
 */
package com.altenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.biotools.meerkat.Card;
import com.biotools.meerkat.GameInfo;

/** The table window's menu Table: New Game, Seat a Bot and Seat Set-up, at the offline table. */
public class TableMenuTest {

    /**
     * Set by open; closeAndClear disposes it only when it was set.
     */
    private TableFrame frame;

    /** The program in a folder of its own: the seat set-up stored here rigs no other test's deal. */
    @BeforeClass
    public static void home() throws Exception {
        // The home property is set before any preferences are touched, so that these preferences
        // and the stored seat set-up go to the new folder.
        System.setProperty("altenex.home", Files.createTempDirectory("tablemenu").toFile().getPath());
        AppUtils.getPreferences().setPreference("player.name", "Alice");
        AppUtils.getPreferences().setPreference("table.pause", 0);
        AppUtils.getPreferences().setPreference("table.warnings", false);
    }

    /** Starts the program and opens the game from the Play menu; the user folds whenever to act. */
    private void open(final String game) throws Exception {
        Gui.start();
        Gui.play(game);
        // Only the ring game has the extra set-up step after it is chosen from the Play menu.
        if (game.equals("Ring Game")) {
            Gui.playRingSetup();
        }
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return TableFrame.getInstance() != null && TableFrame.getInstance().getCanvas().getGame() != null;
            }
        });
        frame = TableFrame.getInstance();
        final Dialog table = frame.getCanvas();
        // Button 0 is auto fold; clicking it once before any hand lets the user fold whenever it
        // is their turn.
        final ActionButton autoFold = (ActionButton) new ArrayList<Object>(table.getControlPanel().getButtons()).get(0);
        Gui.onEdt(new Runnable() {
            public void run() {
                // The click is sent as a mouse press and then a release at the button's centre, in
                // table coordinates, because the button is drawn on the table.
                int x = autoFold.getX() + autoFold.getWidth() / 2, y = autoFold.getY() + autoFold.getHeight() / 2;
                for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
                    table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
                }
            }
        });
    }

    /** Opens the menu Table, as a click does, and answers its item with the text. */
    private JMenuItem tableItem(final String text) throws Exception {
        // The array holds the found item so it can be read after the event-thread Runnable
        // finishes; it stays null when no item has that text.
        final JMenuItem[] found = new JMenuItem[1];
        Gui.onEdt(new Runnable() {
            public void run() {
                JMenu menu = frame.getJMenuBar().getMenu(0);
                // doClick(0) opens the menu with no press delay.
                menu.doClick(0);
                // If more than one item has the text, the last one wins.
                for (int i = 0; i < menu.getItemCount(); i++) {
                    if (menu.getItem(i).getText().equals(text)) {
                        found[0] = menu.getItem(i);
                    }
                }
                // Clearing the selected path closes the menu again, so that no open popup is left
                // over the table.
                MenuSelectionManager.defaultManager().clearSelectedPath();
            }
        });
        return found[0];
    }

    @After
    public void closeAndClear() throws Exception {
        // The dialog and the frame are disposed on the event thread.
        Gui.onEdt(new Runnable() {
            public void run() {
                if (Gui.showing(SeatSettingsDialog.class) != null) {
                    Gui.showing(SeatSettingsDialog.class).dispose();
                }
                if (frame != null) {
                    frame.dispose();
                }
            }
        });
        // Every seat's stored set-up goes back to no cards, state 0, count 0 and a limit of 25.
        for (int i = 0; i < GameState.NUM_SEATS; i++) {
            SettingsStore.setCard(i, 0, null);
            SettingsStore.setCard(i, 1, null);
            SettingsStore.setSeatState(i, 0);
            SettingsStore.setSeatCount(i, 0);
            SettingsStore.setSeatLimit(i, 25);
        }
        // The five stored board cards are cleared too.
        for (int k = 0; k < 5; k++) {
            SettingsStore.setSeatCard(k, null);
        }
        // The feature flag is left on and the prompt flag off.
        SettingsStore.setFeatureOn(true);
        SettingsStore.setPromptShown(false);
    }

    @Test
    public void newGameIsRefusedWhileTheUserPlaysAndStartsHandsOnceTheGameIsOver() throws Exception {
        open("Ring Game");
        final OfflineGame first = frame.getGame();
        // The refusal is checked only once the table reports itself active.
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return frame.isTableActive();
            }
        });
        assertFalse(tableItem("New Game").isEnabled());
        Gui.onEdt(new Runnable() {
            public void run() {
                // The action is also called directly, not only through the disabled item, and the
                // game and its table must stay the same objects afterwards.
                new NewGameAction(frame).actionPerformed(null);
            }
        });
        assertSame(first, frame.getGame());
        assertSame(first.getRingTable(), frame.getCanvas().getGame());

        // the game over, New Game starts another at this table, the user seated again
        first.stop();
        // The wait lets the stop take effect before the menu is read again.
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !frame.isGameRunning();
            }
        });
        final JMenuItem newGame = tableItem("New Game");
        assertTrue(newGame.isEnabled());
        Gui.onEdt(new Runnable() {
            public void run() {
                newGame.doClick();
            }
        });
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                SeatImpl table = frame.getGame().getRingTable();
                // Beyond a new game, the canvas must show the new game's table and that table's
                // hand id must have reached 2.
                return frame.getGame() != first && frame.getCanvas().getGame() == table && table.getGameInfo().getHandId() >= 2;
            }
        });
        // Alice must be seated again at seat index 0.
        assertEquals(0, frame.getGame().getRingTable().getGameInfo().getPlayerSeat("Alice"));
        assertTrue(frame.isGameRunning());
    }

    @Test
    public void aPresetSeatedFromTheMenuPlaysTheNextHandWithTheBuyIn() throws Exception {
        open("Ring Game");
        final SeatImpl table = frame.getGame().getRingTable();
        // who first sits at seats 8 and 9 (indexes 7 and 8) as a hand starts, with what
        final Map<Integer, String> firstSeen = Collections.synchronizedMap(new TreeMap<Integer, String>());
        // At every game start, this records the first name and bankroll seen at seat indexes 7 and
        // 8; a later hand does not overwrite a seat already recorded.
        table.addObserver(new Graphics2Test.RulePlayer('c', 0) {
            public void gameStartEvent(GameInfo info) {
                for (int seat = 7; seat <= 8; seat++) {
                    SeatInfo player = table.getSeat(seat);
                    if (player != null && !firstSeen.containsKey(seat)) {
                        firstSeen.put(seat, player.getName() + ":" + player.getBankRoll());
                    }
                }
            }
        });
        final PresetMenu bots = frame.getPresetMenu();
        Gui.onEdt(new Runnable() {
            public void run() {
                // The preset menu is opened first, so that its items are current.
                bots.doClick(0);
                // the user's own seat takes no bot
                assertFalse(bots.getItem(0).isEnabled());
                // The items are numbered from 0 while their labels count from 1, so index 7 is
                // Seat 8.
                JMenu seat8 = (JMenu) bots.getItem(7);
                assertEquals("Seat 8", seat8.getText());
                for (int i = 0; i < seat8.getItemCount(); i++) {
                    if (seat8.getItem(i).getText().equals("Tight")) {
                        seat8.getItem(i).doClick();
                    }
                }
                // a preset already seated comes under a name of its own
                new ItemAction(8, PlayerRegistry.findByName("Tight")).actionPerformed(null);
            }
        });
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The wait lasts until both seats have been seen at a game start.
                return firstSeen.size() >= 2;
            }
        });
        // Both bots start with the same bankroll of 200; the second Tight is told apart by the
        // suffix " (2)".
        assertEquals("Tight:200.0", firstSeen.get(7));
        assertEquals("Tight (2):200.0", firstSeen.get(8));
        assertTrue(table.getPlayer(7) instanceof OddsSettingsPanel);
    }

    @Test
    public void atATournamentTheSeatsAndTheirCardsAreNotTheUsersToSet() throws Exception {
        open("Tournament");
        Gui.onEdt(new Runnable() {
            public void run() {
                // The preset menu is refreshed before its items are read.
                frame.getPresetMenu().refresh();
                JMenu seat = (JMenu) frame.getPresetMenu().getItem(3);
                // Index 3 is Seat 4, and its first entry's action must be disabled.
                assertFalse(seat.getItem(0).getAction().isEnabled());
                assertFalse(LauncherFrame.getInstance().canSeatPlayers());
            }
        });
        // The Seat Set-up item is disabled at a tournament as well.
        assertFalse(tableItem("Seat Set-up...").isEnabled());
    }

    @Test
    public void theSeatSetUpDealsItsCardsOnceSavedAndRandomCardsWhenOff() throws Exception {
        open("Ring Game");
        final SeatImpl table = frame.getGame().getRingTable();
        // each hand started after a save: the user's cards, and the flop when one comes
        final List<String> hands = Collections.synchronizedList(new ArrayList<String>());
        final List<String> flops = Collections.synchronizedList(new ArrayList<String>());
        // The test thread sets this flag and the observer reads it, so it is atomic.
        final AtomicBoolean counting = new AtomicBoolean();
        table.addObserver(new Graphics2Test.RulePlayer('c', 0) {
            // counted is fixed at each game start, so a hand is counted whole or not at all, even
            // if the flag changes partway through the hand.
            boolean counted;

            public void gameStartEvent(GameInfo info) {
                counted = counting.get();
            }

            public void dealHoleCardsEvent() {
                if (counted) {
                    // Seat index 0 is the user's seat, as the New Game test shows.
                    hands.add(table.getHoleCards(0).toString());
                }
            }

            public void stageEvent(int stage) {
                // Only stage 1 is read, where the board is the flop.
                if (counted && stage == 1) {
                    flops.add(table.getGameInfo().getBoard().toString());
                }
            }
        });

        SeatSettingsDialog setup = openSetUp();
        SeatOptionPanel seat1 = SeatSettingsDialog.getSeatOptionPanels(setup)[0];
        // The user's seat gets As and Kd, picked through the card chooser each card button opens.
        pick(seat1.leftCard, "As");
        pick(seat1.rightCard, "Kd");
        final JSpinner[] board = SeatSettingsDialog.getSeatSpinners(setup);
        final SeatSettingsDialog shown = setup;
        Gui.onEdt(new Runnable() {
            public void run() {
                // The first three board spinners are set to the flop that should be dealt.
                board[0].setValue(new Card("2c"));
                board[1].setValue(new Card("7h"));
                board[2].setValue(new Card("Jd"));
                // The prompt toggle is clicked before Save, so the change is saved with the cards.
                SeatSettingsDialog.getPromptToggle(shown).doClick();
                button(shown, "Save").doClick();
            }
        });
        // Counting starts only after Save, so hands dealt before the save are never checked.
        counting.set(true);
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The wait needs at least two counted hands and one flop.
                return hands.size() >= 2 && !flops.isEmpty();
            }
        });
        // The lists are copied before looping, since the observer may still be adding to them.
        for (String hand : new ArrayList<String>(hands)) {
            assertEquals("As Kd", hand);
        }
        for (String flop : new ArrayList<String>(flops)) {
            assertEquals("2c 7h Jd", flop);
        }
        // The status is read on the event thread and must report that set-up cards are in use.
        assertEquals("Cards set in the seat set-up are dealt", Gui.read(() -> frame.getCanvas().getStatus()));

        // the set-up shows what is stored; with its feature off, the deal is random again
        counting.set(false);
        // Reopening the set-up must show the stored left card and the second board card.
        setup = openSetUp();
        assertEquals("As", SeatSettingsDialog.getSeatOptionPanels(setup)[0].leftCard.getCard().toString());
        assertEquals(new Card("7h"), SeatSettingsDialog.getSeatSpinners(setup)[1].getValue());
        final SeatSettingsDialog again = setup;
        Gui.onEdt(new Runnable() {
            public void run() {
                // The feature toggle turns the set-up off, and Save stores that.
                SeatSettingsDialog.getFeatureToggle(again).doClick();
                button(again, "Save").doClick();
            }
        });
        hands.clear();
        // The old hands are cleared first, so that only hands dealt after this save are counted.
        counting.set(true);
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return hands.size() >= 3;
            }
        });
        // At least one of the three hands must differ from As Kd.
        assertFalse(hands.toString(), hands.subList(0, 3).equals(Arrays.asList("As Kd", "As Kd", "As Kd")));
        // With the feature off, the status shows nothing.
        assertNull(Gui.read(() -> frame.getCanvas().getStatus()));
    }

    @Test
    public void aSeatSetToTheBestHandsGetsOneAndNoStoredCardIsDealtTwice() throws Exception {
        // The game is built straight from the ring table's resource file, without opening a
        // window.
        OfflineGame game = new OfflineGame(ChipWidget.load(AppUtils.resourceFile("tournaments/ring.txt")), null, null);
        SeatImpl table = game.getRingTable();
        table.setFastMode(true);
        // seat 2: a hand of the best 1% against one player (aces, kings or queens); the board's
        // first card is seat 3's, and its second the same as its first
        SettingsStore.setSeatState(1, 1);
        // The rest of the seat's settings: state 1, count 0 and limit 1 for seat index 1.
        SettingsStore.setSeatCount(1, 0);
        SettingsStore.setSeatLimit(1, 1);
        // Seat index 2's first card is stored as Ah, and so are board cards 0 and 1, so only one
        // place can get it.
        SettingsStore.setCard(2, 0, new Card("Ah"));
        SettingsStore.setSeatCard(0, new Card("Ah"));
        SettingsStore.setSeatCard(1, new Card("Ah"));
        // Twenty hands are dealt, each checked on its own.
        for (int hand = 0; hand < 20; hand++) {
            for (int seat = 0; seat < 6; seat++) {
                // Seats 0 to 5 get 200 back before every hand, so no player busts out over the
                // twenty hands.
                table.getSeat(seat).setBankRoll(200);
            }
            table.isTableBusy();
            Card c1 = table.getHoleCards(1).getCard(1), c2 = table.getHoleCards(1).getCard(2);
            // Seat index 1 must hold a pair of rank 10 or more; the message shows both cards if it
            // does not.
            assertTrue(c1 + " " + c2, c1.getRank() == c2.getRank() && c1.getRank() >= 10);
            // Ah is dealt to seat index 2, as stored, rather than to the board.
            assertEquals("Ah", table.getHoleCards(2).getCard(1).toString());
            List<Card> dealt = new ArrayList<Card>();
            // All hole cards of the seated players and every board card are gathered into one
            // list.
            for (int seat = 0; seat < GameState.NUM_SEATS; seat++) {
                if (table.getHoleCards(seat) != null) {
                    dealt.add(table.getHoleCards(seat).getCard(1));
                    dealt.add(table.getHoleCards(seat).getCard(2));
                }
            }
            for (int k = 1; k <= table.getGameInfo().getBoard().size(); k++) {
                dealt.add(table.getGameInfo().getBoard().getCard(k));
            }
            // A set of the same size as the list means that no card was dealt twice.
            assertEquals(dealt.toString(), dealt.size(), new HashSet<Card>(dealt).size());
        }
    }

    private SeatSettingsDialog openSetUp() throws Exception {
        final JMenuItem item = tableItem("Seat Set-up...");
        // The click is queued rather than waited on, and the dialog is then awaited by polling
        // until it shows.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                item.doClick();
            }
        });
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Gui.showing(SeatSettingsDialog.class) != null;
            }
        });
        return Gui.showing(SeatSettingsDialog.class);
    }

    /** Chooses the card for the place in the card chooser its click opens. */
    private void pick(final CardButton place, final String card) throws Exception {
        // The chooser is opened the same way, queued and then awaited by polling.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                place.doClick();
            }
        });
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Gui.showing(CardPicker.class) != null;
            }
        });
        Gui.onEdt(new Runnable() {
            public void run() {
                for (JButton b : Gui.find(Gui.showing(CardPicker.class), JButton.class)) {
                    // Card buttons are found by their name, such as As, not by their text.
                    if (card.equals(b.getName())) {
                        b.doClick();
                    }
                }
            }
        });
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The wait lasts until the chooser has closed and the place holds the chosen card.
                return Gui.showing(CardPicker.class) == null && place.getCard() != null && place.getCard().toString().equals(card);
            }
        });
    }

    /**
     * Answers the dialog's first button with that text, or null if there is none.
     */
    private static JButton button(SeatSettingsDialog dialog, String text) {
        for (JButton b : Gui.find(dialog, JButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        return null;
    }
}

package com.altenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;

/** Tools > Showdown calculator, driven through its buttons, card chooser and menus. */
public class ShowdownCalculatorTest {

    private static File home;
    private static JFrame frame;
    private static PokerSimPanel calculator;

    /** Starts the program in a folder of its own and opens the calculator from the Tools menu, once. */
    @Before
    public void openTheCalculator() throws Exception {
        // The frame and calculator are static, so the program starts and the calculator opens once
        // per class. Each test then clears the calculator and sets two players, so no cards carry
        // over between tests.
        if (frame == null) {
            home = Files.createTempDirectory("calculator").toFile();
            System.setProperty("altenex.home", home.getPath());
            AppUtils.getPreferences().setPreference("player.name", "Alice");
            Gui.start();
            Gui.onEdt(new Runnable() {
                public void run() {
                    // This check on menu 2 makes a reordered menu fail here instead of opening
                    // some other window.
                    assertEquals("Tools", LauncherFrame.getInstance().getJMenuBar().getMenu(2).getText());
                    LauncherFrame.getInstance().getJMenuBar().getMenu(2).getItem(0).doClick();
                }
            });
            // The calculator's frame is found as the showing frame that holds a PokerSimPanel; if
            // several match, the last one wins.
            for (Window w : Window.getWindows()) {
                if (w instanceof JFrame && w.isShowing() && !Gui.find((JFrame) w, PokerSimPanel.class).isEmpty()) {
                    frame = (JFrame) w;
                    calculator = Gui.find(frame, PokerSimPanel.class).get(0);
                }
            }
        }
        // Clear runs before every test, then two players are set, whatever the last test left.
        menu(0).run();
        setPlayers(2);
    }

    @AfterClass
    public static void removeTheFolder() {
        delete(home);
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        // listFiles gives null for a plain file, which ends the recursion there.
        for (int i = 0; files != null && i < files.length; i++) {
            delete(files[i]);
        }
        file.delete();
    }

    /** The calculator menu's item: 0 Clear, 1 Hand categories, 3 Close. */
    private Runnable menu(final int item) {
        return new Runnable() {
            public void run() {
                try {
                    Gui.onEdt(new Runnable() {
                        public void run() {
                            frame.getJMenuBar().getMenu(0).getItem(item).doClick();
                        }
                    });
                } catch (Exception e) {
                    // The checked exception is wrapped because Runnable.run cannot throw it.
                    throw new RuntimeException(e);
                }
            }
        };
    }

    /** The boxes: 0 the number of players, 1 the boards to simulate. */
    private JComboBox combo(int index) {
        return Gui.find(calculator, JComboBox.class).get(index);
    }

    private void setPlayers(final int count) throws Exception {
        Gui.onEdt(new Runnable() {
            public void run() {
                // The items of box 0 are Integers, and an item that equals none is ignored. Box 1
                // instead takes Strings, as in "100000".
                combo(0).setSelectedItem(Integer.valueOf(count));
            }
        });
    }

    /** The card places: the five of the board, then two for each seat. */
    private CardButton place(int index) {
        return Gui.find(calculator, CardButton.class).get(index);
    }

    private JButton button(String text) {
        for (JButton b : Gui.find(calculator, JButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        return null;
    }

    private JButton stopButton() {
        for (JButton b : Gui.find(calculator, JButton.class)) {
            // The stop button is recognised only as the first button with an icon that is not a
            // card place.
            if (!(b instanceof CardButton) && b.getIcon() != null) {
                return b;
            }
        }
        return null;
    }

    /** Opens the card chooser of the place, as a click does, and waits for it. */
    private CardPicker openPicker(final CardButton place) throws Exception {
        // The click is queued without waiting, since the chooser it opens could hold a waiting
        // call.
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
        return Gui.showing(CardPicker.class);
    }

    private JButton cardIn(CardPicker picker, String card) {
        for (JButton b : Gui.find(picker, JButton.class)) {
            if (card.equals(b.getName())) {
                return b;
            }
        }
        return null;
    }

    /** Chooses the cards for the places from the first on. */
    private void pick(int first, String... cards) throws Exception {
        for (int i = 0; i < cards.length; i++) {
            // A card's button is found by its name, which is the card's text, such as "Ah".
            final JButton card = cardIn(openPicker(place(first + i)), cards[i]);
            Gui.onEdt(new Runnable() {
                public void run() {
                    card.doClick();
                }
            });
            final CardButton chosen = place(first + i);
            final String name = cards[i];
            Gui.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    // The next place is opened only after this chooser has closed and the card
                    // shows in its place.
                    return Gui.showing(CardPicker.class) == null && chosen.getCard() != null && chosen.getCard().toString().equals(name);
                }
            });
        }
    }

    /** Clicks Enumerate or Simulate and waits until the run is over and the controls are back. */
    private void run(final String buttonText) throws Exception {
        Gui.onEdt(new Runnable() {
            public void run() {
                button(buttonText).doClick();
            }
        });
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both conditions must hold: the run has ended, and its button is enabled again.
                return PokerSimPanel.getSimulation(calculator) == null && button(buttonText).isEnabled();
            }
        });
    }

    private String progress() {
        return Gui.find(calculator, JProgressBar.class).get(0).getString();
    }

    /** The seat's win, tie and equity lines. */
    private String results(int seat) {
        List<JLabel> labels = Gui.find(Gui.find(calculator, SeatPanel.class).get(seat), JLabel.class);
        return labels.get(0).getText() + " " + labels.get(1).getText() + " " + labels.get(2).getText();
    }

    @Test
    public void enumerateCountsEveryBoardOfAcesAgainstKings() throws Exception {
        pick(5, "Ah", "Ad", "Kh", "Kc");
        run("Enumerate");
        // Four known cards leave 48, and C(48,5) = 1712304 boards.
        assertEquals("1712304 / 1712304 deals", progress());
        assertEquals("Win: 81.7% Tie: 0.5% Equity: 81.9%", results(0));
        assertEquals("Win: 17.8% Tie: 0.5% Equity: 18.1%", results(1));
        // on a board of four cards only the 44 rivers are left, and none saves the kings
        pick(0, "As", "2c", "7d", "9h");
        // A change of cards empties the results. Each label keeps its "Win: " text, so joining
        // them gives double spaces, which the replace takes out.
        assertEquals("Win: Tie: Equity:", results(0).replace(": ", ":"));
        run("Enumerate");
        // The four board cards and four hole cards leave 52 - 8 = 44 rivers.
        assertEquals("44 / 44 deals", progress());
        assertEquals("Win: 100.0% Tie: 0.0% Equity: 100.0%", results(0));
    }

    @Test
    public void simulateDealsTheChosenNumberOfBoards() throws Exception {
        pick(5, "Ah", "Ad", "Kh", "Kc");
        Gui.onEdt(new Runnable() {
            public void run() {
                combo(1).setSelectedItem("100000");
            }
        });
        run("Simulate");
        assertEquals("100000 / 100000 deals", progress());
        // the aces' equity is 81.95% over every board; 100,000 boards put it within 0.12% (one
        // standard error), so 1% is more than eight standard errors away
        String equity = results(0).replaceAll(".*Equity: ([0-9.]+)%", "$1");
        assertEquals(81.95, Double.parseDouble(equity), 1.0);
    }

    @Test
    public void aCardOnTheBoardCannotBeChosenForASeatUntilCleared() throws Exception {
        pick(0, "As");
        CardPicker picker = openPicker(place(5));
        // A card on the board is disabled in a seat's chooser, and other cards stay enabled.
        assertFalse(cardIn(picker, "As").isEnabled());
        assertTrue(cardIn(picker, "Ks").isEnabled());
        // Cancel chooses no card
        final JButton cancel = button(picker, "Cancel");
        Gui.onEdt(new Runnable() {
            public void run() {
                cancel.doClick();
            }
        });
        assertEquals(null, place(5).getCard());
        // Clear empties the board, which frees the ace for the seat.
        menu(0).run();
        picker = openPicker(place(5));
        final JButton ace = cardIn(picker, "As");
        assertTrue(ace.isEnabled());
        Gui.onEdt(new Runnable() {
            public void run() {
                ace.doClick();
            }
        });
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return place(5).getCard() != null;
            }
        });
        assertEquals("As", place(5).getCard().toString());
        assertEquals(null, place(0).getCard());
    }

    private static JButton button(CardPicker picker, String text) {
        for (JButton b : Gui.find(picker, JButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        return null;
    }

    @Test
    public void stopEndsARunAndGivesTheControlsBack() throws Exception {
        // aces against an unknown hand: about two billion deals
        pick(5, "Ah", "Ad");
        Gui.onEdt(new Runnable() {
            public void run() {
                button("Enumerate").doClick();
            }
        });
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // One unknown hand gives C(50,2) = 1225 hands times C(48,5) = 1712304 boards,
                // which is 2097572400 deals. Waiting for a non-zero count makes Stop interrupt a
                // run that is under way.
                return stopButton().isEnabled() && progress().endsWith(" / 2097572400 deals") && !progress().startsWith("0 ");
            }
        });
        Gui.onEdt(new Runnable() {
            public void run() {
                stopButton().doClick();
            }
        });
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return PokerSimPanel.getSimulation(calculator) == null && button("Enumerate").isEnabled();
            }
        });
        assertFalse(stopButton().isEnabled());
        assertTrue(button("Simulate").isEnabled() && combo(0).isEnabled());
        String[] counts = progress().replace(" deals", "").split(" / ");
        assertEquals(2097572400L, Long.parseLong(counts[1]));
        // Fewer than all the deals were counted.
        assertTrue(Long.parseLong(counts[0]) < 2097572400L);
        assertTrue(results(0), results(0).matches("Win: [0-9.]+% Tie: [0-9.]+% Equity: [0-9.]+%"));
    }

    @Test
    public void tooManyDealsToCountAskForSimulate() throws Exception {
        // Five players with no cards chosen exceed what Enumerate will count.
        setPlayers(5);
        run("Enumerate");
        assertEquals("Too many deals to count: use Simulate", progress());
    }

    @Test
    public void handCategoriesOfTheFirstSeatOnTheFlop() throws Exception {
        pick(5, "Ah", "Ad");
        pick(0, "As", "Kd", "2c");
        menu(1).run();
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Gui.showing(JDialog.class) != null && !Gui.find(Gui.showing(JDialog.class), HandTablePanel.class).isEmpty();
            }
        });
        JTable table = Gui.find(Gui.showing(JDialog.class), JTable.class).get(0);
        // rows from straight flush down: the trips made on the flop are marked; the turn's 47 cards
        // give quads once (Ac), a full house six times (a king or a two), trips the other 40
        assertEquals("Three of a kind", cell(table, 5, 0));
        assertEquals("100.0%", cell(table, 5, 1));
        assertEquals("", cell(table, 6, 1));
        // Column 2 is the turn: 1/47 = 2.1%, 6/47 = 12.8% and 40/47 = 85.1%.
        assertEquals("2.1%", cell(table, 1, 2));
        assertEquals("12.8%", cell(table, 2, 2));
        assertEquals("85.1%", cell(table, 5, 2));
        assertEquals("0.0%", cell(table, 4, 2));
        // the river over C(47,2) = 1081 pairs of cards: quads 46 times, a full house 315, trips 720
        assertEquals("4.3%", cell(table, 1, 3));
        assertEquals("29.1%", cell(table, 2, 3));
        assertEquals("66.6%", cell(table, 5, 3));
    }

    /** The table's cell, read on the event thread: the table counts its shares when first asked, painting too. */
    private static Object cell(JTable table, int row, int column) throws Exception {
        return Gui.read(() -> table.getValueAt(row, column));
    }
}

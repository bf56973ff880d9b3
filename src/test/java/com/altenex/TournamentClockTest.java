/*
 * Drives the tournament clock window through its Swing components. A one-time setup saves a
 * three-level tournament named Quick in a new temporary home folder, starts the program and opens
 * the clock from the menu, keeping the window in a static field that every test shares. Each test
 * selects Quick, presses Start and advances the clock by calling the session's tick once per
 * simulated second on the event thread, with no real waiting. It then reads the labels back. Reset
 * after each test returns the shared clock to its start.
 */
package com.altenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** Tournaments > Tournament clock: the levels counted down, the blinds rising, the clock stopping at the last level. */
public class TournamentClockTest {

    private static TournamentClock clock;

    /** A saved tournament of three one-minute levels, and the clock opened from the menu, its sounds off. */
    @BeforeClass
    public static void start() throws Exception {
        // The home folder is pointed at a new temporary directory before any preference or
        // tournament is written.
        File home = Files.createTempDirectory("clock").toFile();
        System.setProperty("altenex.home", home.getPath());
        AppUtils.getPreferences().setPreference("player.name", "Alice");
        AppUtils.getPreferences().setPreference("clock.sound", false);
        ChipWidget quick = new ChipWidget();
        quick.setName("Quick");
        PointSeries levels = new PointSeries();
        // The three arguments show up as small blind, big blind and ante: this level reads
        // "Blinds: $10 / $20", and the next reads "$20 / $40" with "Ante: $5".
        levels.addPoint(new Amount(10, 20, 0));
        levels.addPoint(new Amount(20, 40, 5));
        levels.addPoint(new Amount(40, 80, 10));
        quick.setRangeSeries(levels);
        quick.setSizing(1, 1);
        quick.persist();
        Gui.start();
        Gui.onEdt(new Runnable() {
            public void run() {
                // Menu 3 is Tournaments, as the editor test checks. Its item 1 opens the clock and
                // item 0 opens the editor.
                JMenu menu = LauncherFrame.getInstance().getJMenuBar().getMenu(3);
                menu.getItem(1).doClick();
            }
        });
        clock = Gui.showing(TournamentClock.class);
    }

    /**
     * Reset runs after each test, because the clock window is shared.
     */
    @After
    public void reset() throws Exception {
        Gui.onEdt(new Runnable() {
            public void run() {
                button("Reset").doClick();
            }
        });
    }

    /**
     * Returns the first button with exactly this text, or null if there is none.
     */
    private static JButton button(String text) {
        for (JButton b : Gui.find(clock.getContentPane(), JButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        return null;
    }

    /**
     * Returns the text of the first label starting with the prefix, not the label itself, or null
     * if there is none.
     */
    private static String label(String start) {
        for (JLabel l : Gui.find(clock.getContentPane(), JLabel.class)) {
            if (l.getText() != null && l.getText().startsWith(start)) {
                return l.getText();
            }
        }
        return null;
    }

    /** Chooses Quick and starts the clock, then counts the seconds down. */
    private void run(final int seconds) throws Exception {
        Gui.onEdt(new Runnable() {
            public void run() {
                // Items are matched by their string form. If Quick is missing, nothing is selected
                // and the check below fails.
                for (int i = 0; i < clock.categoryBox.getItemCount(); i++) {
                    if ("Quick".equals(String.valueOf(clock.categoryBox.getItemAt(i)))) {
                        clock.categoryBox.setSelectedIndex(i);
                    }
                }
                // This checks that the first level is shown before Start is pressed.
                assertEquals("Blinds: $10 / $20", label("Blinds"));
                button("Start").doClick();
                for (int i = 0; i < seconds; i++) {
                    clock.session.tick();
                }
            }
        });
    }

    @Test
    public void aLevelRunOutMovesTheClockToTheNextLevelAndItsBlinds() throws Exception {
        // Sixty ticks use up the first one-minute level exactly.
        run(60);
        Gui.onEdt(new Runnable() {
            public void run() {
                assertEquals(1, clock.getSelectedRound());
                assertTrue(clock.session.isRunning());
                assertFalse(clock.session.isPaused());
                assertEquals("Blinds: $20 / $40", label("Blinds"));
                assertEquals("Ante: $5", label("Ante"));
                assertEquals("Next level: $40 / $80", label("Next level"));
                // The remaining time is read in milliseconds. More than 58000 of 60000 shows the
                // second level has only just begun.
                assertTrue(SessionTimer.getRemaining(clock.session) > 58000);
            }
        });
        // The countdown panel's text is polled, not asserted at once, because it may update after
        // the event-thread task returns.
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Gui.find(clock.getContentPane(), CountdownPanel.class).get(0).label.equals("Level 2");
            }
        });
    }

    @Test
    public void theLastLevelNeverEndsTheClockHoldsThere() throws Exception {
        // Three hundred ticks run past all three levels, which take 180. The clock stays on index
        // 2, paused.
        run(60 * 5);
        Gui.onEdt(new Runnable() {
            public void run() {
                assertEquals(2, clock.getSelectedRound());
                assertTrue(clock.session.isPaused());
                assertEquals("Blinds: $40 / $80", label("Blinds"));
                assertEquals("Next level: none, this is the last", label("Next level"));
            }
        });
    }
}

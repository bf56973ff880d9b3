/*
 * Works the ring-game set-up screen through its buttons. openNewLineUp() starts the program, opens
 * the screen and creates a new line-up file in the home folder's lineups folder, which the tests
 * then name, save, delete or play. Buttons are pressed through click() with invokeLater, so that
 * any dialog they open can be answered by answer() on the test thread. After each test, the table
 * window and the set-up screen are closed.
 */
package com.altenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.biotools.meerkat.Card;

/** Play > Ring Game's set-up screen: the user's line-ups, saved, deleted and played. */
public class RingSetupTest {

    private static File home;
    private ItemEditorPanel screen;
    private File file;

    @BeforeClass
    public static void home() throws Exception {
        home = Files.createTempDirectory("ringsetup").toFile();
        System.setProperty("altenex.home", home.getPath());
        // Both preferences are set once, before any test starts the program.
        AppUtils.getPreferences().setPreference("player.name", "Alice");
        AppUtils.getPreferences().setPreference("table.pause", 0);
    }

    /** Starts the program, opens Play > Ring Game and adds a new line-up (New), shown. */
    private void openNewLineUp() throws Exception {
        Gui.start();
        Gui.onEdt(new Runnable() {
            public void run() {
                // Item 1 of menu 1 is taken to open the Ring Game screen.
                LauncherFrame.getInstance().getJMenuBar().getMenu(1).getItem(1).doClick();
            }
        });
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Gui.ringSetup() != null;
            }
        });
        screen = Gui.ringSetup();
        // The lineups folder is listed before New is pressed. The file that appears afterwards is
        // the new line-up.
        final List<String> before = Arrays.asList(new File(home, "lineups").list());
        click("New line-up");
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (File f : new File(home, "lineups").listFiles()) {
                    // Any file missing from the earlier list becomes file; otherwise file keeps
                    // its value. file starts null in each test, because JUnit makes a new instance
                    // per test, so the wait ends only once a new file appears.
                    file = before.contains(f.getName()) ? file : f;
                }
                return file != null;
            }
        });
        Gui.onEdt(new Runnable() {
            public void run() {
                // Selecting the file makes the screen show the new line-up for editing.
                screen.getItemTree().selectFile(file);
            }
        });
    }

    /** Clicks the screen's button of the tip, later on the event thread: a dialog it opens waits there. */
    private void click(final String tip) throws Exception {
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                for (JButton b : Gui.find(screen, JButton.class)) {
                    if (tip.equals(b.getToolTipText())) {
                        b.doClick();
                    }
                }
            }
        });
    }

    /** Names the line-up shown and saves it, its seat 3 (row 2) given the preset through the seat's menu. */
    private void nameAndSave(final String name, final String bot) throws Exception {
        Gui.onEdt(new Runnable() {
            public void run() {
                for (JTextField f : Gui.find(screen, JTextField.class)) {
                    // The name field is found by its tooltip text from the string resources.
                    if (AppUtils.getString("RingSetup.nameTip").equals(f.getToolTipText())) {
                        f.setText(name);
                    }
                }
                // The popup is built for row 2. Its item with the preset's text is clicked to seat
                // that preset.
                for (java.awt.Component c : ItemEditorPanel.getItemTableOf(screen).createPopup(2).getComponents()) {
                    if (((JMenuItem) c).getText().equals(bot)) {
                        ((JMenuItem) c).doClick();
                    }
                }
            }
        });
        click("Save the line-up");
        // This task does nothing. It only queues behind the Save click on the event thread.
        Gui.onEdt(new Runnable() {
            public void run() {
            }
        });
    }

    /** Answers the showing message dialog with its button of the text; the message it showed. */
    private String answer(final String text) throws Exception {
        // Waits for the dialog, fetches it, and reads its message before the click closes it.
        Gui.waitDialog("");
        final JDialog dialog = Gui.dialog("");
        final String[] message = new String[1];
        Gui.onEdt(new Runnable() {
            public void run() {
                message[0] = String.valueOf(Gui.find(dialog, JOptionPane.class).get(0).getMessage());
            }
        });
        Gui.click(dialog, text);
        return message[0];
    }

    @After
    public void close() throws Exception {
        Gui.onEdt(new Runnable() {
            public void run() {
                // A table window exists only if a test pressed Play.
                if (TableFrame.getInstance() != null) {
                    TableFrame.getInstance().dispose();
                }
                if (screen != null) {
                    screen.close();
                }
            }
        });
    }

    @Test
    public void aLineUpSavedWithABotIsReadAgainAndPlaysAtTheStakesAndBuyInChosen() throws Exception {
        openNewLineUp();
        nameAndSave("Heads up", "Rock");
        Document2 saved = null;
        for (Object o : Document2.getRoot()) {
            if (((Document2) o).getName().equals("Heads up")) {
                saved = (Document2) o;
            }
        }
        // The preset chosen from the menu is read back at seat index 1, while seat 0 holds the
        // empty string.
        assertEquals("Rock", saved.getSeat(1));
        assertEquals("", saved.getSeat(0));
        // $2/$4, and the second buy-in: 4 x 20 big blinds
        Gui.onEdt(new Runnable() {
            public void run() {
                List<JComboBox> boxes = Gui.find(screen, JComboBox.class);
                boxes.get(1).setSelectedIndex(3);
                boxes.get(0).setSelectedIndex(2);
            }
        });
        click("Play");
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return TableFrame.getInstance() != null && TableFrame.getInstance().getGame().getRingTable() != null;
            }
        });
        OfflineGame game = TableFrame.getInstance().getGame();
        GameState table = game.getRingTable().getGameInfo();
        assertEquals(4.0, table.getBigBlindSize(), 0);
        // The buy-in is the second multiplier times the big blind of 4.
        assertEquals(ItemEditorPanel.multipliers[1] * 4.0, game.getDefinition().getBuyIn(), 0);
        assertEquals(1, table.getPlayerSeat("Rock"));
        // Grinder was never chosen, so it has no seat.
        assertEquals(-1, table.getPlayerSeat("Grinder"));
        // The player name preference puts Alice in seat 0.
        assertEquals("Alice", table.getPlayerName(0));
        // Play closes the set-up screen.
        assertNull(Gui.ringSetup());
    }

    @Test
    public void aBadNameIsRefusedAndDeleteRemovesTheFile() throws Exception {
        openNewLineUp();
        String before = new String(Files.readAllBytes(file.toPath()));
        nameAndSave("a/b", "Loose");
        // The slash makes the name invalid, so the badName message is shown and the file keeps its
        // bytes.
        assertEquals(AppUtils.getString("RingSetup.badName"), answer("OK"));
        assertEquals(before, new String(Files.readAllBytes(file.toPath())));
        // Delete asks first
        click("Delete the line-up");
        // Delete asks about the line-up under its old name, because the bad name was never saved.
        assertTrue(answer("Yes").startsWith("Delete the line-up New line-up"));
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !file.exists();
            }
        });
        // The other line-up file, Six-handed.txt, stays.
        assertTrue(new File(home, "lineups/Six-handed.txt").exists());
    }

    @Test
    public void theRakeTakesNothingBeforeTheFlopAndCapsAHeadsUpNoLimitPot() {
        GameState game = new GameState();
        game.setStakes(1, 2, 2);
        game.setNoLimit(true);
        game.addPlayer("A", 0).setBankRoll(1000);
        game.addPlayer("B", 1).setBankRoll(1000);
        game.setButtonSeat(0);
        game.startHand();
        Provider rake = new PotFractionSizing();
        // Before the flop, the rake is 0 even on a pot of 100.
        assertEquals(0, rake.getBetSize(game, 100), 0);
        game.dealFlop(new Card("2c"), new Card("7d"), new Card("Kh"));
        // After the flop, 5% of 6 gives 0.3.
        assertEquals(0.3, rake.getBetSize(game, 6), 1e-9);
        // 5% of 100 would be 5, but heads-up no-limit the rake is capped at 0.5.
        assertEquals(0.5, rake.getBetSize(game, 100), 0);
        assertEquals("5% of the pot, capped", rake.toString());
    }
}

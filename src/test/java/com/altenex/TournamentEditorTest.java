/*
 * Drives the tournament editor window through Swing as a user would, in a temporary program
 * folder. Each test gets an editor window, finds its controls by tooltip, button text, label
 * prefix or spinner maximum, and checks what the window shows and which files appear under that
 * folder. Changes to controls run on the event thread. Buttons that open a modal dialog are
 * clicked through invokeLater, which leaves the test thread free to answer the dialog through
 * answer. After each test every editor, dialog and table window is disposed, so the next test
 * starts from a window of its own.
 */
package com.altenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** Tournaments > Tournament editor: defining, saving, reopening, deleting and playing a tournament. */
public class TournamentEditorTest {

    /**
     * The temporary folder set as altenex.home; tests look for the tournament and mix files
     * written under it.
     */
    private static File home;
    /**
     * The editor window under test; open and fresh set it, and the finders below search inside it.
     */
    private ActionHost host;

    /** The program in a folder of its own: the tournaments and mixes written here are no other test's. */
    @BeforeClass
    public static void start() throws Exception {
        // The property is set before Gui.start, so it is already in place when the program starts.
        home = Files.createTempDirectory("tournaments").toFile();
        System.setProperty("altenex.home", home.getPath());
        // The user's name, which the play test later expects among the entrants.
        AppUtils.getPreferences().setPreference("player.name", "Alice");
        AppUtils.getPreferences().setPreference("table.pause", 0);
        Gui.start();
    }

    /**
     * Disposes the windows a test leaves open; without it a later lookup of the showing editor or
     * of an open dialog could find one left by an earlier test.
     */
    @After
    public void closeWindows() throws Exception {
        Gui.onEdt(new Runnable() {
            public void run() {
                for (Window w : Window.getWindows()) {
                    if (w instanceof ActionHost || w instanceof JDialog || w instanceof TableFrame) {
                        w.dispose();
                    }
                }
            }
        });
    }

    /** Opens the editor from the main window's menu Tournaments. */
    private void open() throws Exception {
        Gui.onEdt(new Runnable() {
            public void run() {
                // Menu index 3 is asserted to be Tournaments first, so a changed menu bar fails
                // here instead of clicking some other item; its item 0 opens the editor.
                JMenu menu = LauncherFrame.getInstance().getJMenuBar().getMenu(3);
                assertEquals("Tournaments", menu.getText());
                menu.getItem(0).doClick();
            }
        });
        host = Gui.showing(ActionHost.class);
    }

    /**
     * Returns the first component of the type under root whose tooltip equals tip, or null when
     * none matches, so a changed tooltip shows up as a NullPointerException in the caller. The
     * cast holds because every caller asks for a Swing component type.
     */
    private static <T extends Component> T find(Container root, Class<T> type, String tip) {
        for (T c : Gui.find(root, type)) {
            if (tip.equals(((javax.swing.JComponent) c).getToolTipText())) {
                return c;
            }
        }
        return null;
    }

    /**
     * Matches the exact button text anywhere in the editor window's content pane; null when no
     * button has it.
     */
    private JButton button(String text) {
        for (JButton b : Gui.find(host.getContentPane(), JButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        return null;
    }

    /** Clicks the button later, for it may open a modal dialog. */
    private void clickLater(final JButton b) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
    }

    /**
     * Unlike clickLater, this is used for buttons after which the test expects no dialog to
     * answer.
     */
    private void click(final JButton b) throws Exception {
        Gui.onEdt(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
    }

    /** Waits for the option pane showing; types the text into it (unless null) and clicks its button of the label. */
    private void answer(final String text, final String label) throws Exception {
        Gui.waitDialog("");
        final JDialog dialog = Gui.dialog("");
        Gui.onEdt(new Runnable() {
            public void run() {
                if (text != null) {
                    // The text goes into the dialog's first text field; a null text leaves the
                    // field alone, for questions answered only by a button.
                    Gui.find(dialog, JTextField.class).get(0).setText(text);
                }
            }
        });
        Gui.click(dialog, label);
    }

    /** New..., named: the new tournament shown. */
    private void newTournament(String name) throws Exception {
        // Clicked later because New... opens the name prompt, which answer then fills in and
        // confirms.
        clickLater(button("New..."));
        answer(name, "OK");
        // The test thread polls until the name field shows the new name, since the click and the
        // dialog ran on the event thread apart from this one.
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return name.equals(nameField().getText());
            }
        });
    }

    /** A new tournament, its name then cleared in the editor. */
    private void newUnnamedTournament(String name) throws Exception {
        newTournament(name);
        Gui.onEdt(new Runnable() {
            public void run() {
                // The name is cleared only after the tournament exists, so the editor holds a
                // tournament with a blank name; both steps run in one event-thread task.
                nameField().setText("");
                host.getEditor().setEditing(true);
            }
        });
    }

    /** Shows the shipped Sit and Go in the editor; on the event thread. */
    private void loadSitAndGo() {
        // The shipped tournament is found by the presets' display text; when none reads Sit and Go
        // nothing is loaded.
        for (Object o : host.getPresets()) {
            if ("Sit and Go".equals(o.toString())) {
                host.getEditor().load((ChipWidget) o);
            }
        }
    }

    /** Shows the shipped Sit and Go later, for leaving a changed tournament asks first. */
    private void loadSitAndGoLater() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                loadSitAndGo();
            }
        });
    }

    /** The tournament of the name is in the saved tournaments' list. */
    private boolean listed(final String name) throws Exception {
        return Gui.read(new Callable<Boolean>() {
            public Boolean call() {
                // A substring test on the list's text, so a name contained in a longer listed name
                // also counts.
                return host.getPresets().toString().contains(name);
            }
        });
    }

    private JTextField nameField() {
        return find(host.getEditor(), JTextField.class, "The name of the tournament");
    }

    private JSpinner chipsSpinner() {
        for (JSpinner s : Gui.find(host.getEditor(), JSpinner.class)) {
            // The chips spinner is told apart from the editor's other spinners by its model's
            // maximum of 500000, compared as an Integer.
            if (Integer.valueOf(500000).equals(((SpinnerNumberModel) s.getModel()).getMaximum())) {
                return s;
            }
        }
        return null;
    }

    private JLabel label(String start) {
        for (JLabel l : Gui.find(host.getContentPane(), JLabel.class)) {
            // Labels without text are skipped; the first label whose text starts with the prefix
            // is returned, or null.
            if (l.getText() != null && l.getText().startsWith(start)) {
                return l;
            }
        }
        return null;
    }

    /** Types the text into the table's cell, as the user does. */
    private static void edit(JTable table, int row, int column, String text) {
        // Starts the cell's editor; the cast requires the column's editor to be a text field.
        table.editCellAt(row, column);
        ((JTextField) table.getEditorComponent()).setText(text);
        // Stopping the edit commits the text into the table's model; without it the value would
        // stay in the editor and the panel would never see it.
        table.getCellEditor().stopCellEditing();
    }

    /** A window of the editor, as another start of the program opens it. */
    private void fresh() throws Exception {
        Gui.onEdt(new Runnable() {
            public void run() {
                // Built directly, not through the menu, so the test works from a window of its
                // own; the previous test's windows were disposed after it.
                host = new ActionHost();
                host.setVisible(true);
            }
        });
    }

    private void save() throws Exception {
        // Found by its tooltip inside the editor, not by button text.
        click(find(host.getEditor(), JButton.class, "Save the tournament"));
    }

    @Test
    public void aTournamentSavedAndReopenedKeepsItsNameChipsBuyInsAndBlindLevels() throws Exception {
        open();
        newTournament("Weekly");
        // The first buy-in list and level editor are looked up once, so the same panels are edited
        // and read afterwards.
        final PointListPanel buyIns = Gui.find(host.getEditor(), PointListPanel.class).get(0);
        final LevelEditorPanel levels = Gui.find(host.getEditor(), LevelEditorPanel.class).get(0);
        Gui.onEdt(new Runnable() {
            public void run() {
                // All edits run as one event-thread task: chips 2500, buy-in row 0 as 20 and 2, a
                // second row added and set to 50 and 5, then a level added and row 0 of the level
                // table set to 25, 50 and 5 in columns 1 to 3.
                chipsSpinner().setValue(Integer.valueOf(2500));
                edit(buyIns.table, 0, 0, "20");
                edit(buyIns.table, 0, 1, "2");
                find(buyIns, JButton.class, "Add a buy-in").doClick();
                edit(buyIns.table, 1, 0, "50");
                edit(buyIns.table, 1, 1, "5");
                find(levels, JButton.class, "Add a level").doClick();
                JTable table = Gui.find(levels, JTable.class).get(0);
                edit(table, 0, 1, "25");
                edit(table, 0, 2, "50");
                edit(table, 0, 3, "5");
            }
        });
        // The level count after the added level, compared with the reopened tournament's count.
        final int levelCount = levels.getSeries().size();
        save();
        // The file is named after the tournament: Weekly gives tournaments/Weekly.tournament under
        // the home folder.
        assertTrue(new File(home, "tournaments/Weekly.tournament").isFile());
        assertEquals("No unsaved changes", label("No unsaved").getText());

        // as after a restart: a new window, which lists the saved tournaments and shows the last one shown
        Gui.onEdt(new Runnable() {
            public void run() {
                host.dispose();
                host = new ActionHost();
                host.setVisible(true);
            }
        });
        assertTrue(host.getPresets().toString().contains("Weekly"));
        assertEquals("Weekly", nameField().getText());
        assertEquals(Integer.valueOf(2500), chipsSpinner().getValue());
        PointListPanel reopened = Gui.find(host.getEditor(), PointListPanel.class).get(0);
        assertEquals(2, reopened.getPoints().size());
        // Each buy-in row reopens as a point, column 0 as x and column 1 as y, so the row 20 and 2
        // comes back as (20, 2).
        assertEquals(20.0, ((Point2) reopened.getPoints().get(0)).getX(), 0);
        assertEquals(2.0, ((Point2) reopened.getPoints().get(0)).getY(), 0);
        assertEquals(50.0, ((Point2) reopened.getPoints().get(1)).getX(), 0);
        PointSeries series = Gui.find(host.getEditor(), LevelEditorPanel.class).get(0).getSeries();
        assertEquals(levelCount, series.size());
        assertEquals(25.0, series.getPoint(0).getSmall(), 0);
        assertEquals(50.0, series.getPoint(0).getBig(), 0);
        assertEquals(5.0, series.getPoint(0).getAnte(), 0);
        // Level 1 was never edited here; its small blind of 20 shows that the levels around the
        // edited one are kept too.
        assertEquals(20.0, series.getPoint(1).getSmall(), 0);
    }

    @Test
    public void playHandsTheTournamentAndTheMixsOpponentsToOfflinePlay() throws Exception {
        fresh();
        newTournament("Friday");
        click(button("Play"));
        // Play starts the game apart from this thread, so the test polls until the table frame,
        // its game and the game's manager all exist.
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return TableFrame.getInstance() != null && TableFrame.getInstance().getGame() != null
                        && TableFrame.getInstance().getGame().getManager() != null;
            }
        });
        OfflineGame game = TableFrame.getInstance().getGame();
        // The game plays the tournament that was shown in the editor, matched by name.
        assertEquals("Friday", game.getDefinition().getName());
        List names = new ArrayList();
        for (Object o : game.getManager().getSettings().getAllPlayers()) {
            names.add(((PlayerProfile) o).getName());
        }
        // ten entrants: the user and nine bots of the Random mix, each named once
        assertEquals(10, names.size());
        assertTrue(names.contains("Alice"));
        // A set of the same names has ten members only if no two entrants share a name.
        assertEquals(10, new java.util.HashSet(names).size());
        // the mix played was saved with it
        assertTrue(new File(home, "mixes/Random.mix").isFile());
    }

    @Test
    public void aMixOffAHundredShowsTheGapInRed() throws Exception {
        fresh();
        final DocumentPanel mix = Gui.find(host.getEditor(), DocumentPanel.class).get(0);
        Gui.onEdt(new Runnable() {
            public void run() {
                // Row 0, column 2 set to 90 makes the total 90, so the status reads 10% missing,
                // the gap being 100 minus 90, in red.
                edit(mix.table, 0, 2, "90");
            }
        });
        // The label is fetched once and read again after the second edit, so the same label must
        // update in place.
        JLabel status = label("Total");
        assertEquals("Total 90%: 10% missing", status.getText());
        assertEquals(Color.RED, status.getForeground());
        Gui.onEdt(new Runnable() {
            public void run() {
                edit(mix.table, 0, 2, "100");
            }
        });
        assertEquals("Total: 100%", status.getText());
    }

    @Test
    public void savingWithoutANameAsksForOneAndCancelLeavesItUnsaved() throws Exception {
        fresh();
        newUnnamedTournament("Nameless");
        // Save is clicked later because, with no name, it opens a prompt for one, answered Cancel
        // below.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                find(host.getEditor(), JButton.class, "Save the tournament").doClick();
            }
        });
        answer(null, "Cancel");
        // asked once: no other question comes, and nothing is written
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        return false;
                    }
                }
                return label("A name has") != null;
            }
        });
        assertEquals("A name has 1 to 64 characters", label("A name has").getText());
        // A save under the blank name would have written tournaments/.tournament.
        assertFalse(new File(home, "tournaments/.tournament").exists());
    }

    @Test
    public void savingOnSwitchingAwayButCancellingTheNameKeepsTheNewTournament() throws Exception {
        fresh();
        newUnnamedTournament("Keeper");
        // Switching to Sit and Go first asks whether to save the changed tournament; Yes leads to
        // the name prompt, which is then cancelled.
        loadSitAndGoLater();
        answer(null, "Yes");
        answer(null, "Cancel");
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Gui.dialog("") == null;
            }
        });
        // After the cancel the new tournament is still listed.
        assertTrue(listed("Keeper"));
    }

    @Test
    public void aNewTournamentNotSavedOnSwitchingAwayIsDropped() throws Exception {
        fresh();
        newTournament("Dropped");
        loadSitAndGoLater();
        // No declines saving the new tournament on switching away.
        answer(null, "No");
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The list is read only once no dialog is open and Sit and Go is shown, so the
                // switch has finished.
                return Gui.dialog("") == null && "Sit and Go".equals(nameField().getText());
            }
        });
        assertFalse(listed("Dropped"));
    }

    @Test
    public void theMixTabOutOfLegacyModeWithNoMixOfThatModeStartsANewOne() throws Exception {
        fresh();
        assertFalse(Gui.read(new Callable<Boolean>() {
            public Boolean call() {
                // The mode change and the read of the selected mix run in one Gui.read call.
                DocumentPanel mixes = Gui.find(host.getEditor(), DocumentPanel.class).get(0);
                mixes.setLegacyMode(false);
                return ((DocumentModel) mixes.fileCombo.getSelectedItem()).isLegacy();
            }
        }));
    }

    @Test
    public void deleteRemovesTheUsersTournamentAndItsFileButNeverAShippedOne() throws Exception {
        fresh();
        Gui.onEdt(new Runnable() {
            public void run() {
                loadSitAndGo();
            }
        });
        // The shipped Sit and Go cannot be deleted, so its Delete button is disabled.
        assertFalse(button("Delete").isEnabled());
        newTournament("Doomed");
        save();
        final File file = new File(home, "tournaments/Doomed.tournament");
        assertTrue(file.isFile());
        assertTrue(button("Delete").isEnabled());
        // Clicked later because Delete asks for confirmation, answered Yes.
        clickLater(button("Delete"));
        answer(null, "Yes");
        // Polls until the file is gone, the list no longer names Doomed and the editor shows
        // another tournament.
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !file.exists() && !host.getPresets().toString().contains("Doomed")
                        && !"Doomed".equals(nameField().getText());
            }
        });
        // Deleting the user's tournament leaves the shipped tournament's resource file in place.
        assertTrue(AppUtils.resourceFile("tournaments/default.tournament").isFile());
        // a new tournament deleted before it is saved: the one shown next still offers every shipped payout structure
        newTournament("Unsaved");
        clickLater(button("Delete"));
        answer(null, "Yes");
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !host.getPresets().toString().contains("Unsaved") && !"Unsaved".equals(nameField().getText());
            }
        });
        // Some combo of the editor must still offer Top two after the unsaved tournament was
        // deleted.
        assertTrue(Gui.read(new Callable<Boolean>() {
            public Boolean call() {
                for (JComboBox combo : Gui.find(host.getEditor(), JComboBox.class)) {
                    for (int i = 0; i < combo.getItemCount(); i++) {
                        if ("Top two".equals(combo.getItemAt(i))) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }));
    }
}

/*
 * Drives the preset manager through its real Swing window: it is opened from the launcher's Bots
 * menu, and tests copy, tune, import, rename and remove presets, with two static name checks at
 * the end. Before all tests the system property altenex.home is pointed at a fresh temporary
 * folder, so the user's .pd files land there. After each test every manager window and dialog is
 * disposed and those files are deleted, so each test starts with no user presets. Helpers find
 * tree nodes by their path, buttons by tooltip and dialogs by a component they hold. Swing work
 * runs through Gui.onEdt, but a button that opens a modal dialog is clicked with invokeLater so
 * that the test thread stays free to answer it. Results are checked in the tree, the files and
 * PlayerRegistry.
 */
package com.altenex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** Bots > Bot Presets: the preset manager, copying, tuning, importing and removing the user's presets. */
public class PresetManagerTest {

    private static File home;
    private PresetManager manager;

    /** The program in a folder of its own, so that the user's presets written here seat no other test's bots. */
    @BeforeClass
    public static void start() throws Exception {
        home = Files.createTempDirectory("presets").toFile();
        // The property and the preference are set before Gui.start, so they are in place when the
        // program's window opens.
        System.setProperty("altenex.home", home.getPath());
        AppUtils.getPreferences().setPreference("player.name", "Alice");
        Gui.start();
    }

    @After
    public void closeAndClean() throws Exception {
        // Leftover dialogs are disposed as well as managers, so that a modal dialog left by a
        // failed test cannot block the next one.
        Gui.onEdt(new Runnable() {
            public void run() {
                for (Window w : Window.getWindows()) {
                    if (w instanceof PresetManager || w instanceof JDialog) {
                        w.dispose();
                    }
                }
            }
        });
        // Only .pd files are deleted; anything else in the folder stays.
        for (File f : home.listFiles()) {
            if (f.getName().endsWith(".pd")) {
                f.delete();
            }
        }
    }

    /** Opens the preset manager from the main window's menu Bots. */
    private PresetManager open() throws Exception {
        Gui.onEdt(new Runnable() {
            public void run() {
                JMenu bots = null;
                // The last menu titled "Bots" wins; its first item is the entry that opens the
                // manager.
                for (int i = 0; i < LauncherFrame.getInstance().getJMenuBar().getMenuCount(); i++) {
                    if (LauncherFrame.getInstance().getJMenuBar().getMenu(i).getText().equals("Bots")) {
                        bots = LauncherFrame.getInstance().getJMenuBar().getMenu(i);
                    }
                }
                bots.getItem(0).doClick();
            }
        });
        // Kept in the field that the other helpers read.
        manager = Gui.showing(PresetManager.class);
        return manager;
    }

    /** The tree's node under the category, the family's folder and, unless null, the preset. */
    private DefaultMutableTreeNode node(String category, String folder, String preset) {
        // The walk is depth first. In a node's user-object path, index 1 is the category and 2 the
        // folder. With preset null only the folder node itself, of path length 3, matches;
        // otherwise an ObjectTreeNode2 whose text equals preset matches. For example, ("My bots",
        // "Odds", "Odds2") finds the node whose path is root, My bots, Odds, Odds2. The first
        // match is returned, or null if none.
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) PresetManager.getTreeOf(manager).getModel().getRoot();
        Enumeration nodes = root.depthFirstEnumeration();
        while (nodes.hasMoreElements()) {
            DefaultMutableTreeNode n = (DefaultMutableTreeNode) nodes.nextElement();
            Object[] path = n.getUserObjectPath();
            String name = n instanceof ObjectTreeNode2 ? n.toString() : null;
            if (path.length >= 3 && category.equals(path[1].toString()) && folder.equals(path[2].toString())
                    && (preset == null ? path.length == 3 : preset.equals(name))) {
                return n;
            }
        }
        return null;
    }

    /** Clicks the node, as the user does: the manager shows its preset, the last one's edits saved. */
    private void select(final DefaultMutableTreeNode node) throws Exception {
        Gui.onEdt(new Runnable() {
            public void run() {
                // Setting the selection path goes through the tree's selection listeners as a
                // click does.
                PresetManager.getTreeOf(manager).setSelectionPath(new TreePath(node.getPath()));
            }
        });
    }

    private JButton button(String tip) {
        // Returns null when no button has that tooltip.
        for (JButton b : Gui.find(manager.getContentPane(), JButton.class)) {
            if (tip.equals(b.getToolTipText())) {
                return b;
            }
        }
        return null;
    }

    /** Clicks the button later, for it may open a modal dialog. */
    private void clickLater(final JButton button) {
        // invokeLater returns at once, so the test thread is not stuck while the modal dialog
        // blocks the click on the event thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    /** Copies the built-in Odds with the Copy button; the name of the copy, selected and shown. */
    private String copyOdds() throws Exception {
        select(node("Built-in", "Odds", "Odds"));
        Gui.onEdt(new Runnable() {
            public void run() {
                // Copy opens no dialog, so it is clicked directly on the event thread; afterwards
                // the new copy is the selected node.
                button("Copy the selected preset into My bots").doClick();
            }
        });
        return manager.getSelectedNode().toString();
    }

    /** The first slider of the editor shown: the formula bot's bet size. */
    private JSlider betSlider() {
        return Gui.find(manager.getEditor().panel, JSlider.class).get(0);
    }

    /** Waits for the showing dialog holding a component of the type. */
    private JDialog dialogWith(final Class<? extends java.awt.Component> type) throws Exception {
        // A one-element array lets the anonymous Callable hand back its result; if several dialogs
        // match, the last one checked is kept.
        final JDialog[] found = new JDialog[1];
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing() && !Gui.find((Container) w, type).isEmpty()) {
                        found[0] = (JDialog) w;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Answers the showing message dialog with its button of the text; the message it showed. */
    private String answer(final String text) throws Exception {
        final JDialog dialog = dialogWith(JOptionPane.class);
        final String[] message = new String[1];
        Gui.onEdt(new Runnable() {
            public void run() {
                // The message is read before any button is clicked, because the click closes the
                // dialog.
                message[0] = String.valueOf(Gui.find(dialog, JOptionPane.class).get(0).getMessage());
                for (JButton b : Gui.find(dialog, JButton.class)) {
                    if (text.equals(b.getText())) {
                        b.doClick();
                    }
                }
            }
        });
        return message[0];
    }

    private List<String> userFiles() {
        List<String> names = new ArrayList<String>();
        for (File f : home.listFiles()) {
            if (f.getName().endsWith(".pd")) {
                names.add(f.getName());
            }
        }
        return names;
    }

    @Test
    public void aCopiedBotTunedAndCommittedKeepsItsSettingInItsFileAndAtTheNextOpening() throws Exception {
        open();
        final String name = copyOdds();
        assertNotNull(node("My bots", "Odds", name));
        Gui.onEdt(new Runnable() {
            public void run() {
                betSlider().setValue(80);
                // Committing writes the copy's file: a slider value of 80 is stored as
                // BET_SIZE=0.8.
                manager.getEditor().commitChanges();
            }
        });
        PlayerRegistry saved = PlayerRegistry.findByName(name);
        assertFalse(saved.isBuiltIn());
        assertTrue(Files.readAllLines(new File(home, name + ".pd").toPath()).contains("BET_SIZE=0.8"));
        OddsSettingsPanel bot = (OddsSettingsPanel) PlayerRegistry.createPlayer(saved.getPreferences());
        // The bot built from the saved preferences is expected to report 0.2 for the stored 0.8.
        assertEquals(0.2, bot.getBetSize(), 1e-9);
        // closed and opened again, the manager shows the copy tuned
        Gui.onEdt(new Runnable() {
            public void run() {
                // A WINDOW_CLOSING event closes the manager the way its close box would; it is
                // then opened again to show that the setting reads back from the file.
                manager.dispatchEvent(new WindowEvent(manager, WindowEvent.WINDOW_CLOSING));
            }
        });
        open();
        select(node("My bots", "Odds", name));
        assertEquals(80, betSlider().getValue());
    }

    @Test
    public void aCopyTakesTheNextFreeNameAndCopyingAFamilyCopiesItsOwnBuiltIn() throws Exception {
        open();
        String first = copyOdds();
        String second = copyOdds();
        // Copies are named "Odds" plus a number, and the next copy takes the next number: after
        // Odds1 comes Odds2. substring(4) cuts off the "Odds".
        assertTrue(first.matches("Odds\\d+"));
        assertEquals("Odds" + (Integer.parseInt(first.substring(4)) + 1), second);
        assertTrue(userFiles().contains(first + ".pd") && userFiles().contains(second + ".pd"));
        // Copying the family folder instead of a preset gives a preset named from "New bot". Its
        // file must match the family's built-in Odds.pd in every line but the first.
        select(node("Built-in", "Odds", null));
        Gui.onEdt(new Runnable() {
            public void run() {
                button("Copy the selected preset into My bots").doClick();
            }
        });
        String copy = manager.getSelectedNode().toString();
        assertTrue(copy.startsWith("New bot"));
        List<String> copied = Files.readAllLines(new File(home, copy + ".pd").toPath());
        List<String> family = Files.readAllLines(AppUtils.resourceFile("bots/Odds.pd").toPath());
        assertEquals(family.subList(1, family.size()), copied.subList(1, copied.size()));
    }

    @Test
    public void importRefusesAFileWithNoFamilyAndAsksAgainForATakenName() throws Exception {
        open();
        File stray = File.createTempFile("stray", ".pd");
        stray.deleteOnExit();
        try (Writer out = new FileWriter(stray)) {
            // The file has a name and a class but no family key, so the import must be refused
            // with no file written and no node added.
            out.write("PLAYER_NAME=Stray\nPLAYER_CLASS=com.altenex.OddsSettingsPanel\n");
        }
        importFile(stray);
        assertEquals("This file is not a bot preset: it names no bot family.", answer("OK"));
        assertTrue(userFiles().isEmpty());
        assertNull(node("My bots", "Odds", "Stray"));
        // a preset of a family, named like a built-in one: the name is asked for again
        File twin = File.createTempFile("twin", ".pd");
        twin.deleteOnExit();
        // A copy of the built-in Tight preset keeps a taken name, so the manager asks for another
        // one in a dialog with a text field.
        Files.copy(AppUtils.resourceFile("bots/Tight.pd").toPath(), twin.toPath(), StandardCopyOption.REPLACE_EXISTING);
        importFile(twin);
        final JDialog ask = dialogWith(JTextField.class);
        Gui.onEdt(new Runnable() {
            public void run() {
                Gui.find(ask, JTextField.class).get(0).setText("Twin");
                for (JButton b : Gui.find(ask, JButton.class)) {
                    if ("OK".equals(b.getText())) {
                        b.doClick();
                    }
                }
            }
        });
        // Polled, because the import finishes on the event thread after OK is clicked.
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return node("My bots", "Odds", "Twin") != null;
            }
        });
        assertEquals(Arrays.asList("Twin.pd"), userFiles());
        assertEquals("Twin", PlayerRegistry.findByName("Twin").getName());
    }

    /** Chooses the file in the manager's Import dialog. */
    private void importFile(final File file) throws Exception {
        select(node("Built-in", "Odds", "Odds"));
        // The chooser is modal, so Import is clicked later; approveSelection below then confirms
        // the chosen file as the Open button would.
        clickLater(button("Import a preset file (.pd)"));
        final JDialog chooser = dialogWith(JFileChooser.class);
        Gui.onEdt(new Runnable() {
            public void run() {
                JFileChooser c = Gui.find(chooser, JFileChooser.class).get(0);
                c.setSelectedFile(file);
                c.approveSelection();
            }
        });
    }

    @Test
    public void removeDeletesAUserPresetsFileAndNodeAndIsOffForBuiltInOnes() throws Exception {
        open();
        String name = copyOdds();
        JButton remove = button("Remove the selected preset");
        assertTrue(remove.isEnabled());
        clickLater(remove);
        assertEquals("Remove the preset " + name + "? Its file is deleted.", answer("Yes"));
        // Polled, because the file is deleted after the Yes answer is handled on the event thread.
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return userFiles().isEmpty();
            }
        });
        assertNull(node("My bots", "Odds", name));
        assertNull(PlayerRegistry.findByName(name));
        select(node("Built-in", "Odds", "Odds"));
        // With a built-in preset selected, Remove is disabled.
        assertFalse(remove.isEnabled());

        // removing by a name that is not the selected preset's removes nothing
        final String kept = copyOdds();
        select(node("Built-in", "Odds", "Odds"));
        // With a built-in preset selected, removing by a name that is not selected returns false
        // and leaves the user's copy in place.
        assertFalse(Gui.read(new Callable<Boolean>() {
            public Boolean call() {
                return manager.removeIfSelected("Nobody");
            }
        }));
        assertNotNull(node("My bots", "Odds", kept));
        assertTrue(userFiles().contains(kept + ".pd"));
    }

    @Test
    public void aBuiltInPresetIsNeverWrittenAndClearDropsItsEdit() throws Exception {
        File odds = AppUtils.resourceFile("bots/Odds.pd");
        // The built-in file's bytes are recorded before the edit; they must still be the same
        // after it is committed.
        byte[] before = Files.readAllBytes(odds.toPath());
        open();
        select(node("Built-in", "Odds", "Odds"));
        final int value = betSlider().getValue();
        Gui.onEdt(new Runnable() {
            public void run() {
                // A value different from the current one (10 if it already is 90) makes the commit
                // carry a real change.
                betSlider().setValue(value == 90 ? 10 : 90);
                manager.getEditor().commitChanges();
            }
        });
        assertArrayEquals(before, Files.readAllBytes(odds.toPath()));
        Gui.onEdt(new Runnable() {
            public void run() {
                for (JButton b : Gui.find(manager.getEditor().panel, JButton.class)) {
                    if ("Clear".equals(b.getText())) {
                        b.doClick();
                    }
                }
            }
        });
        // Clear brings the slider back to the built-in value, and no user file is created.
        assertEquals(value, betSlider().getValue());
        assertTrue(userFiles().isEmpty());
    }

    @Test
    public void aRenameMovesThePresetsFileAndATakenNameIsRefused() throws Exception {
        open();
        final String name = copyOdds();
        rename("Tight");
        Gui.onEdt(new Runnable() {
            public void run() {
                // The commit is queued again so that onEdt can return before the modal "name
                // taken" dialog blocks the event thread; the test thread then answers it.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        manager.getEditor().commitChanges();
                    }
                });
            }
        });
        assertEquals("That name is taken: choose another.", answer("OK"));
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Polled until the name field falls back to the copy's own name after the refusal.
                return nameField().getText().equals(name);
            }
        });
        assertEquals(Arrays.asList(name + ".pd"), userFiles());
        rename("Sharky");
        Gui.onEdt(new Runnable() {
            public void run() {
                manager.getEditor().commitChanges();
            }
        });
        assertEquals(Arrays.asList("Sharky.pd"), userFiles());
        assertNotNull(node("My bots", "Odds", "Sharky"));
        assertEquals("Sharky", PlayerRegistry.findByName("Sharky").getPreferences().getPreference("PLAYER_NAME"));
    }

    private JTextField nameField() {
        return Gui.find(manager.getEditor().panel, JTextField.class).get(0);
    }

    /** Types the name into the editor's name field. */
    private void rename(final String name) throws Exception {
        Gui.onEdt(new Runnable() {
            public void run() {
                JTextField field = nameField();
                // A KEY_TYPED event with the first letter is sent first, as typing would, because
                // setText alone sends no key events.
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, name.charAt(0)));
                field.setText(name);
            }
        });
    }

    @Test
    public void checkingAPresetByNameLeavesNoManagerWindowBehind() throws Exception {
        assertTrue(Gui.read(new Callable<Boolean>() {
            public Boolean call() {
                // isPresetNamed runs inside Gui.read, and the result is true only if "Tight" is a
                // preset and no displayable manager window is left afterwards.
                boolean valid = PresetManager.isPresetNamed("Tight");
                for (Window w : Window.getWindows()) {
                    if (w instanceof PresetManager && w.isDisplayable()) {
                        return false;
                    }
                }
                return valid;
            }
        }));
    }

    @Test
    public void aValidNameHasOneToTwelveLettersDigitsSpacesDashesOrUnderscores() {
        // The limits are 1 to 12 characters: "" has 0 and "Thirteen char" has 13. '.' and '!' are
        // refused, while "My bot_1-two" uses exactly 12 characters, including a space, an
        // underscore, a digit and a dash.
        assertFalse(PresetManager.isValidName("", 1, 12));
        assertFalse(PresetManager.isValidName("Thirteen char", 1, 12));
        assertFalse(PresetManager.isValidName("a.b", 1, 12));
        assertFalse(PresetManager.isValidName("x!", 1, 12));
        assertTrue(PresetManager.isValidName("My bot_1-two", 1, 12));
    }
}

/*
 * Helpers that let tests drive the program's Swing windows from the test thread. Each query or
 * click runs on the event dispatch thread through invokeAndWait. The test thread meanwhile polls
 * with waitFor until the interface reaches the expected state. Windows are found by scanning
 * Window.getWindows and searching each component tree with find, and dialogs are matched by the
 * text of a JOptionPane inside them. The launcher frame returned by LauncherFrame.getInstance
 * gives access to the menus, so start must run before play or login.
 */
package com.altenex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Test helpers for driving the program's windows. */
public class Gui {

    /** Waits for the condition, checked on the event thread; a minute at most, for bots are slow on a busy machine. */
    public static void waitFor(final Callable<Boolean> condition) throws Exception {
        // A one-element array lets the anonymous Runnable write the result, since it can only
        // capture final locals. invokeAndWait makes the event thread's write visible here once it
        // returns.
        final boolean[] met = new boolean[1];
        // 1200 polls spaced 50 ms apart make up the one minute. The loop stops as soon as the
        // condition holds, so a condition that is true on the first poll returns without any
        // sleep.
        for (int i = 0; i < 1200 && !met[0]; i++) {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    try {
                        met[0] = condition.call();
                    } catch (Exception e) {
                        // A condition that throws, for example while a window is still half built,
                        // counts as not yet met instead of failing the wait.
                        met[0] = false;
                    }
                }
            });
            if (!met[0]) {
                // The sleep runs on the test thread, outside invokeAndWait, so the event thread
                // stays free to process the events that make the condition come true.
                Thread.sleep(50);
            }
        }
        if (!met[0]) {
            throw new AssertionError("condition not met in time");
        }
    }

    /** Starts the program and waits for its main window. */
    public static void start() throws Exception {
        LauncherFrame.main(new String[0]);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return LauncherFrame.getInstance() != null && LauncherFrame.getInstance().isShowing();
            }
        });
    }

    /** Clicks the Play menu's item of the text. */
    public static void play(final String game) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                // Menu index 1 is taken as the Play menu. Every item whose text equals the game is
                // clicked, not only the first one.
                JMenu play = LauncherFrame.getInstance().getJMenuBar().getMenu(1);
                for (int i = 0; i < play.getItemCount(); i++) {
                    if (play.getItem(i).getText().equals(game)) {
                        play.getItem(i).doClick();
                    }
                }
            }
        });
    }

    /**
     * Blocks until r has finished on the event thread. invokeAndWait throws if it is called from
     * the event thread itself.
     */
    public static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** The call's answer, asked on the event thread. */
    public static <T> T read(Callable<T> call) throws Exception {
        // The FutureTask carries the answer back across threads. get rethrows any failure of call,
        // wrapped in an ExecutionException.
        FutureTask<T> task = new FutureTask<T>(call);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    /**
     * Searches depth first, adding a parent before its children. The root itself is never added.
     */
    public static <T extends Component> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }

    /** The ring-game set-up screen while it shows, or null. */
    public static ItemEditorPanel ringSetup() {
        for (Window w : Window.getWindows()) {
            // Hidden windows are skipped without searching their trees. The panel must also be
            // showing itself, because a showing window can hold a hidden one.
            for (ItemEditorPanel p : w.isShowing() ? find(w, ItemEditorPanel.class) : new ArrayList<ItemEditorPanel>()) {
                if (p.isShowing()) {
                    return p;
                }
            }
        }
        return null;
    }

    /** Waits for the ring-game set-up screen (Play > Ring Game), then clicks its Play. */
    public static void playRingSetup() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ringSetup() != null;
            }
        });
        onEdt(new Runnable() {
            public void run() {
                // The button is matched by its tooltip, not its text. The set-up screen is looked
                // up again here on the event thread.
                for (JButton b : find(ringSetup(), JButton.class)) {
                    if ("Play".equals(b.getToolTipText())) {
                        b.doClick();
                    }
                }
            }
        });
    }

    /** The showing window of the given type, or null. */
    public static <T extends Window> T showing(Class<T> type) {
        // Returns the first match in the order Window.getWindows gives them.
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                return type.cast(w);
            }
        }
        return null;
    }

    /** The dialog whose text contains the text, showing; null if none. */
    public static JDialog dialog(String text) {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                for (JOptionPane pane : find((JDialog) w, JOptionPane.class)) {
                    Object m = pane.getMessage();
                    // An array message is flattened with deepToString, so text in any element
                    // counts: an array holding "Player name" and a text field matches "Player
                    // name". Any other message goes through String.valueOf.
                    if ((m instanceof Object[] ? java.util.Arrays.deepToString((Object[]) m) : String.valueOf(m)).contains(text)) {
                        return (JDialog) w;
                    }
                }
            }
        }
        return null;
    }

    public static void click(final JDialog d, final String button) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                for (JButton b : find(d, JButton.class)) {
                    // Only the first button whose text matches exactly is clicked. The return then
                    // stops the search.
                    if (b.getText().equals(button)) {
                        b.doClick();
                        return;
                    }
                }
            }
        });
    }

    /**
     * Blocks for up to a minute until a showing dialog contains the text, and otherwise fails with
     * an AssertionError.
     */
    public static void waitDialog(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dialog(text) != null;
            }
        });
    }

    /** File > Log in..., the name typed, OK. */
    public static void login(final String name) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                // Menu 0, item 1 is the File > Log in... entry.
                LauncherFrame.getInstance().getJMenuBar().getMenu(0).getItem(1).doClick();
            }
        });
        waitDialog("Player name");
        // waitDialog returns nothing, so the dialog is looked up again.
        final JDialog d = dialog("Player name");
        onEdt(new Runnable() {
            public void run() {
                // The name goes into the first text field found in the dialog's tree.
                find(d, JTextField.class).get(0).setText(name);
            }
        });
        click(d, "OK");
    }
}

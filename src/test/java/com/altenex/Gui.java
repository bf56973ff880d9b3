package com.altenex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

/** Test helpers for driving the program's windows. */
public class Gui {

    /** Waits up to ten seconds for the condition, checked on the event thread. */
    public static void waitFor(final Callable<Boolean> condition) throws Exception {
        final boolean[] met = new boolean[1];
        for (int i = 0; i < 200 && !met[0]; i++) {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    try {
                        met[0] = condition.call();
                    } catch (Exception e) {
                        met[0] = false;
                    }
                }
            });
            if (!met[0]) {
                Thread.sleep(50);
            }
        }
        if (!met[0]) {
            throw new AssertionError("condition not met in time");
        }
    }

    public static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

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

    /** The showing window of the given type, or null. */
    public static <T extends Window> T showing(Class<T> type) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                return type.cast(w);
            }
        }
        return null;
    }
}

/*
 * Tests that open the About box as Help > About does and check its status line with no licence
 * file and with one holding a key that does not validate. In both cases the box must report
 * unlicensed and offer no Details button. Each check opens the box from its own thread, reads the
 * box on the event thread, and closes it again.
 */
package com.altenex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import org.junit.Test;

public class InfoDialogTest {

    /** Opens the About box as Help > About does and returns its status line and whether it offers Details. */
    private static String[] about() throws Exception {
        // showDialog runs on its own thread so the test thread stays free to poll and click while
        // the box is up. join then waits up to 5 seconds for that call to return.
        Thread opener = new Thread(new Runnable() {
            public void run() {
                InfoDialog.showDialog(null, false);
            }
        });
        opener.start();
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Gui.showing(InfoDialog.class) != null;
            }
        });
        final InfoDialog dialog = Gui.showing(InfoDialog.class);
        // Slot 0 holds the first label's text and slot 2 the second-to-last tab title. Slot 1 is
        // "details" when a Details button exists and null otherwise.
        final String[] seen = new String[3];
        Gui.onEdt(new Runnable() {
            public void run() {
                seen[0] = Gui.find(dialog, JLabel.class).get(0).getText();
                JTabbedPane tabs = Gui.find(dialog, JTabbedPane.class).get(0);
                seen[2] = tabs.getTitleAt(tabs.getTabCount() - 2);
                for (JButton b : Gui.find(dialog, JButton.class)) {
                    if (b.getText().equals("Details")) {
                        seen[1] = "details";
                    }
                }
                for (JButton b : Gui.find(dialog, JButton.class)) {
                    if (b.getText().equals("Close")) {
                        b.doClick();
                    }
                }
            }
        });
        opener.join(5000);
        // Clicking Close must dispose of the box, not just hide it.
        assertFalse(dialog.isDisplayable());
        return seen;
    }

    @Test
    public void theAboutBoxReportsUnlicensedWithoutAKeyAndWithAMistypedOne() throws Exception {
        PresetEditor.getInstance().saveAs("Bob");
        File license = new File(AppUtils.getUserDirectory(), "license.txt");
        license.delete();
        String[] none = about();
        assertTrue(none[0], none[0].startsWith("Altenex Poker 1.0 (build 1)"));
        assertTrue(none[0], none[0].endsWith("unlicensed"));
        assertTrue(none[1] == null);
        assertTrue(none[2], none[2].equals("Editions"));

        // The file holds a name line and a key line. That key must still leave the status
        // unlicensed.
        FileWriter w = new FileWriter(license);
        w.write("Bob Smith\nABCD-EFGH-IJKL-MNOP-QRST-UVWX\n");
        w.close();
        String[] mistyped = about();
        assertTrue(mistyped[0], mistyped[0].endsWith("unlicensed"));
        assertTrue(mistyped[1] == null);
        license.delete();
    }
}

/*
 * Tests of Help menu dialogs run against a local VendorServer. The server is started on a free
 * port, and the preference URLs are pointed at it before the dialog opens. One test checks that a
 * registration key is refused and grants no licence, then that an unreachable server is reported.
 * The other checks that a newer version is offered and its file saved.
 */
package com.altenex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.Test;

import com.altenex.vendor.VendorServer;
import com.sun.net.httpserver.HttpServer;

public class HelpMenuTest {

    /**
     * A fresh LauncherFrame is built only to reach its menu bar. Items are searched in menu 5's
     * popup, where a JMenu keeps its items. The first showing dialog of the given type is
     * returned.
     */
    private static <T extends JDialog> T open(final String item, final Class<T> type) throws Exception {
        Gui.onEdt(new Runnable() {
            public void run() {
                LauncherFrame f = new LauncherFrame();
                for (JMenuItem m : Gui.find(f.getJMenuBar().getMenu(5).getPopupMenu(), JMenuItem.class)) {
                    if (m.getText().equals(item)) m.doClick();
                }
            }
        });
        Gui.waitFor(new Callable<Boolean>() { public Boolean call() { return Gui.showing(type) != null; } });
        return Gui.showing(type);
    }

    /**
     * Clicks every button whose text matches, not only the first.
     */
    private static void click(final JDialog d, final String text) throws Exception {
        Gui.onEdt(new Runnable() { public void run() {
            for (JButton b : Gui.find(d, JButton.class)) if (b.getText().equals(text)) b.doClick();
        } });
    }

    /**
     * Polls for up to a minute until any label in the dialog contains the text.
     */
    private static void waitText(final JDialog d, final String part) throws Exception {
        Gui.waitFor(new Callable<Boolean>() { public Boolean call() {
            for (JLabel l : Gui.find(d, JLabel.class)) if (l.getText().contains(part)) return true;
            return false;
        } });
    }

    @Test
    public void registerIsRefusedAndLicensesNothing() throws Exception {
        // Port 0 lets the system choose a free port, and the actual port is read back from the
        // server's address.
        HttpServer server = VendorServer.start(0, "1.0", new File("pom.xml"));
        AppUtils.getPreferences().setPreference("ACTIVATION_URL", "http://localhost:" + server.getAddress().getPort() + "/activate");
        final JDialog d = open("Register...", RegistrationDialog.class);
        final JTextField field = Gui.find(d, JTextField.class).get(0);
        Gui.onEdt(new Runnable() { public void run() { field.setText("ABCDEFGHIJKL"); } });
        click(d, "Insert dashes");
        // Twelve characters become three dash-separated groups of four.
        assertEquals("ABCD-EFGH-IJKL", field.getText());
        click(d, "Activate");
        waitText(d, "Activation refused");
        waitText(d, "ABCDEFGHIJKL");
        assertFalse(new File(AppUtils.getUserDirectory(), "license.txt").exists());
        assertTrue(AppUtils.isTrial());
        // With the server stopped, the same activation must report that it could not be reached.
        server.stop(0);
        click(d, "Activate");
        waitText(d, "could not be reached");
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
        File served = File.createTempFile("altenex", ".zip");
        Files.write(served.toPath(), new byte[] { 1, 2, 3 });
        HttpServer server = VendorServer.start(0, "1.1", served);
        AppUtils.getPreferences().setPreference("UPDATE_URL", "http://localhost:" + server.getAddress().getPort() + "/update");
        JDialog d = open("Check for updates", com.altenex.audio.Skin.class);
        click(d, "Check");
        waitText(d, "Version 1.1 is available");
        click(d, "Download");
        waitText(d, "saved");
        // The download must land under downloads in the user directory with the served file's name
        // and identical bytes.
        assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File(AppUtils.getUserDirectory(), "downloads/" + served.getName()).toPath()));
        server.stop(0);
    }
}

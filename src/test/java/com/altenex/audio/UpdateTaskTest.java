/*
 * Runs an update check against the local vendor server and expects the server's error message to
 * appear in a dialog. Once the dialog is closed, the Check button must be enabled again and the
 * status label must show the failure text at full width.
 */
package com.altenex.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.junit.Test;

import com.altenex.AppUtils;
import com.altenex.Gui;
import com.altenex.vendor.VendorServer;
import com.sun.net.httpserver.HttpServer;

public class UpdateTaskTest {

    @Test
    public void anErrorAnswerShowsItsMessageAndGivesTheControlsBack() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        HttpServer server = VendorServer.start(0, "1.1", new File("pom.xml"));
        final Skin skin = new Skin(null);
        // The checking state is set on the event thread, as Swing state is.
        Gui.onEdt(new Runnable() { public void run() { Skin.setChecking(skin, true); } });
        // The empty map is expected to leave product and version out of the request, which makes
        // the server answer with its ERROR line.
        Thread task = new Thread(new UpdateTask(skin, "http://localhost:" + server.getAddress().getPort() + "/update", new HashMap(), skin));
        task.start();
        Gui.waitFor(new Callable<Boolean>() { public Boolean call() { return Gui.showing(JDialog.class) != null; } });
        final JDialog error = Gui.showing(JDialog.class);
        assertEquals("The request names no product and version", Gui.find(error, JOptionPane.class).get(0).getMessage());
        // Closing the dialog lets the task finish; the join then waits at most a minute.
        Gui.onEdt(new Runnable() { public void run() { Gui.find(error, JButton.class).get(0).doClick(); } });
        task.join(60000);
        for (JButton b : Gui.find(skin, JButton.class)) if (b.getText().equals("Check")) assertTrue(b.isEnabled());
        // the window fits the longer message whole
        final JLabel info = Gui.find(skin, JLabel.class).get(0);
        // The label may be laid out after the task ends, so the test polls until it shows the
        // failure text at no less than its preferred width.
        Gui.waitFor(new Callable<Boolean>() { public Boolean call() { return info.getText().equals(AppUtils.getString("Update.failed")) && info.getWidth() >= info.getPreferredSize().width; } });
        server.stop(0);
    }
}
